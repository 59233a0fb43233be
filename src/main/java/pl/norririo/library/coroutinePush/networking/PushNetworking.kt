/*
 * Declares the four push-server calls as suspending functions, each answering a PushApiResponse;
 * the device token is passed to every call.
 */
package pl.norririo.library.coroutinePush.networking

/** Calls of the push server. */
interface PushNetworking {
    suspend fun register(token: String, lang: String, proto: String): PushApiResponse
    suspend fun ping(token: String, lang: String): PushApiResponse
    suspend fun subscribe(token: String, event: String): PushApiResponse
    suspend fun unsubscribe(token: String, event: String): PushApiResponse
}
