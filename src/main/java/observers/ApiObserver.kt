package observers

import io.reactivex.Observer

/** Observes the answer to one request; the screen handles each event itself. */
abstract class ApiObserver<T : Any> : Observer<T>
