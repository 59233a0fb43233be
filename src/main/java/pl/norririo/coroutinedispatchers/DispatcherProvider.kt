package pl.norririo.coroutinedispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the libraries and the app launch their work on.
 */
object DispatcherProvider {

    /** Dispatcher for blocking input/output: database, files, network. */
    val IO: CoroutineDispatcher
        get() = Dispatchers.IO

    /** Dispatcher of the main (UI) thread. */
    val main: CoroutineDispatcher
        get() = Dispatchers.Main

    /** Dispatcher for CPU-bound work. */
    val default: CoroutineDispatcher
        get() = Dispatchers.Default
}
