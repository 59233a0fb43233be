package pl.norririo.library.mvvm.architecture.error

import java.io.IOException

/**
 * Thrown when work that needs the internet is started without a connection.
 *
 * @param source the object that found the connection missing
 */
class NoInternetException(source: Any) : IOException("No internet connection (${source::class.java.simpleName})")
