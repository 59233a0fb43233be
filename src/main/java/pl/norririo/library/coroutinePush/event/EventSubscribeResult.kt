/*
 * Models the outcome of subscribing to a push event: NotNeeded, success, failure and server error.
 * The companion maps a networking PushApiResponse onto it case by case.
 */
package pl.norririo.library.coroutinePush.event

import pl.norririo.library.coroutinePush.networking.PushApiResponse

sealed class EventSubscribeResult {

    object NotNeeded : EventSubscribeResult()
    object Success : EventSubscribeResult()
    class Failure(val throwable: Throwable) : EventSubscribeResult()
    class ServerError(val errorBody: String) : EventSubscribeResult()

    /**
     * NotNeeded counts as success, so callers checking isSuccess treat a skipped subscription like
     * a completed one.
     */
    val isSuccess: Boolean
        get() = this is Success || this is NotNeeded


    companion object {
        fun fromPushApiResponse(pushApiResponse: PushApiResponse): EventSubscribeResult {
            return when (pushApiResponse) {
                is PushApiResponse.Success -> Success
                is PushApiResponse.Failure -> Failure(pushApiResponse.throwable)
                is PushApiResponse.ServerError -> ServerError(pushApiResponse.errorBody)
            }
        }
    }
}
