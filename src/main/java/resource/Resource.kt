package resource

/**
 * The outcome of a request: its data, or the failure with the message to show.
 */
sealed class Resource<out T> {
    class Success<out T>(val data: T) : Resource<T>()

    /**
     * The message defaults to the throwable's own, or empty when it has none.
     */
    class Error(val throwable: Throwable, val message: String = throwable.message ?: "") :
        Resource<Nothing>() {
        /**
         * The same object as throwable.
         */
        val exception: Throwable get() = throwable
    }
}
