package api

/**
 * The server's answer to a command whose data has a model.
 */
class ApiResponse<T> {
    var status: String? = null
    var message: String? = null
    var data: T? = null

    val success: Boolean
        get() = status == "SUCCESS"
}
