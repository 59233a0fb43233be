/*
 * Keeps the server's push subscriptions and two local event sets in step. subscribeToEvent records
 * each success in the subscribed memory and each failure in the refresh memory. After a successful
 * register, every event waiting for refresh is sent again with force set. unsubscribeEvent clears
 * both memories only when the server succeeds, so a failed unsubscribe leaves the local state as
 * it was.
 */
package pl.norririo.library.coroutinePushFcm.pushManager

import java.util.Locale
import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushNetworking
import pl.norririo.library.coroutinePush.pushManager.PushManager

/**
 * [PushManager] of an FCM token.
 *
 * @param pushEventMemory events the server has subscribed for this device
 * @param pushEventToRefreshMemory events whose subscription failed: sent again after the next registration
 */
open class DefaultPushManager(
    private val pushNetworking: PushNetworking,
    private val pushEventMemory: PushEventMemory,
    private val pushEventToRefreshMemory: PushEventMemory
) : PushManager {

    override suspend fun getSubscribedEvents(): List<PushEvent> = pushEventMemory.getAll()

    override suspend fun register(token: String, locale: Locale): PushApiResponse {
        val response = pushNetworking.register(token, locale.language, PROTO)
        if (response.isSuccess) {
            pushEventToRefreshMemory.getAll().forEach { subscribeToEvent(it, token, true) }
        }
        return response
    }

    override suspend fun refreshToken(token: String, locale: Locale): PushApiResponse =
        pushNetworking.ping(token, locale.language)

    override suspend fun subscribeToEvent(
        pushEvent: PushEvent,
        token: String,
        force: Boolean
    ): EventSubscribeResult {
        // Without force, an event already remembered is not sent again. register passes force =
        // true, so a queued event is retried even if it is also in the subscribed set.
        if (!force && pushEventMemory.contains(pushEvent)) {
            return EventSubscribeResult.NotNeeded
        }
        val result = EventSubscribeResult.fromPushApiResponse(pushNetworking.subscribe(token, pushEvent))
        if (result.isSuccess) {
            pushEventMemory.add(pushEvent)
            pushEventToRefreshMemory.remove(pushEvent)
        } else {
            // A failed subscribe stays queued until the next successful register. For example, a
            // network error now is followed by a later register that succeeds, and the event is
            // sent again then.
            pushEventToRefreshMemory.add(pushEvent)
        }
        return result
    }

    override suspend fun unsubscribeEvent(pushEvent: PushEvent, token: String): PushApiResponse {
        val response = pushNetworking.unsubscribe(token, pushEvent)
        if (response.isSuccess) {
            pushEventMemory.remove(pushEvent)
            pushEventToRefreshMemory.remove(pushEvent)
        }
        return response
    }

    companion object {
        /** Push protocol the server sends through. */
        const val PROTO = "fcm"
    }
}
