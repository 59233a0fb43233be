/*
 * Implements PushLogger by printing each event to standard output, prefixed with a fixed tag so
 * push lines can be picked out of the console. Most methods route through logMessage, while some
 * build the same tagged line inline.
 */
package pl.norririo.library.coroutinePush.logger

import pl.norririo.library.coroutinePush.pushMessage.PushMessage

class ConsolePushLogger : PushLogger {

    private val tag = "Push   |"

    override fun logMessage(message: String) {
        println(tag + message)
    }

    override fun logNewToken(token: String) {
        logMessage("New token $token")
    }

    override fun logSubscriberRegistered(token: String) {
        println("${tag}Subscriber $token registered")
    }

    override fun logTokenRefreshed(token: String) {
        logMessage("Token refreshed $token")
    }

    override fun logPushReceived(message: PushMessage) {
        // The printed text is whatever PushMessage's toString produces.
        logMessage("$message")
    }

    override fun logEventSubscribed(event: String, force: Boolean) {
        println("${tag}Event $event subscribed. Forced $force")
    }

    override fun logEventUnsubscribed(event: String) {
        println("${tag}Event $event unsubscribed")
    }

    override fun logEventAlreadySubscribed(pushEvent: String) {
        logMessage("Event $pushEvent already subscribed")
    }

    override fun logError(throwable: Throwable){
        // Errors are printed without the tag, followed by the stack trace on standard error.
        println("Error occured ${throwable.localizedMessage}")
        throwable.printStackTrace()
    }

}
