/*
 * Declares one callback for each push-library step worth reporting: new, registered and refreshed
 * tokens, received pushes, event subscription changes, plain messages and errors. Where these
 * reports go is left to the implementation.
 */
package pl.norririo.library.coroutinePush.logger

import pl.norririo.library.coroutinePush.pushMessage.PushMessage

/** Reports what the push library does. */
interface PushLogger {
    fun logMessage(message: String)
    fun logNewToken(token: String)
    fun logSubscriberRegistered(token: String)
    fun logTokenRefreshed(token: String)
    fun logPushReceived(message: PushMessage)
    fun logEventSubscribed(event: String, force: Boolean)
    fun logEventUnsubscribed(event: String)
    fun logEventAlreadySubscribed(pushEvent: String)
    fun logError(throwable: Throwable)
}
