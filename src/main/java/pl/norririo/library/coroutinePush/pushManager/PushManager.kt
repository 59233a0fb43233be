/*
 * Declares the device-level push operations: registering or refreshing a token for a locale,
 * subscribing and unsubscribing named events, and listing the subscribed ones. Subscribing answers
 * its own EventSubscribeResult, while the other server calls answer the raw PushApiResponse.
 */
package pl.norririo.library.coroutinePush.pushManager

import java.util.Locale
import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.networking.PushApiResponse

/** Registers this device's push token and its event subscriptions on the push server. */
interface PushManager {
    suspend fun getSubscribedEvents(): List<PushEvent>
    suspend fun register(token: String, locale: Locale): PushApiResponse
    suspend fun refreshToken(token: String, locale: Locale): PushApiResponse
    suspend fun subscribeToEvent(pushEvent: PushEvent, token: String, force: Boolean = false): EventSubscribeResult
    suspend fun unsubscribeEvent(pushEvent: PushEvent, token: String): PushApiResponse
}
