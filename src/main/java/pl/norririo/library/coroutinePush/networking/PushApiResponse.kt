/*
 * Result of one push server call: success, a caught exception, or a server-reported error body.
 */
package pl.norririo.library.coroutinePush.networking

sealed class PushApiResponse {
    val isSuccess: Boolean
        get() = this is Success

    object Success : PushApiResponse()
    class Failure(val throwable: Throwable) : PushApiResponse()
    class ServerError(val errorBody: String) : PushApiResponse()


}
