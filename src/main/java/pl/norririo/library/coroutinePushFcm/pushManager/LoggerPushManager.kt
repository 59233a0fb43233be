/*
 * Adds logging to the default push manager. Each overridden call first runs the inherited
 * implementation, then reports the outcome to the push logger, and returns that outcome unchanged.
 * Successes go to a matching logger method, and failures pass their throwable as is. Server errors
 * are wrapped in an exception that holds the token or event and the error body. Logging runs only
 * after the parent call has finished and never changes what callers receive.
 */
package pl.norririo.library.coroutinePushFcm.pushManager

import java.util.Locale
import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.logger.exception.EventSubscribeException
import pl.norririo.library.coroutinePush.logger.exception.EventUnSubscribeException
import pl.norririo.library.coroutinePush.logger.exception.RegisterException
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushNetworking

/**
 * The logger is a public property. The other three dependencies go straight to the parent
 * constructor.
 */
class LoggerPushManager(
    val pushLogger: PushLogger,
    pushNetworking: PushNetworking,
    pushEventMemory: PushEventMemory,
    pushEventToRefreshMemory: PushEventMemory
) : DefaultPushManager(pushNetworking, pushEventMemory, pushEventToRefreshMemory) {

    /**
     * Returns the parent's list without logging anything.
     */
    override suspend fun getSubscribedEvents(): List<PushEvent> =
        super.getSubscribedEvents()

    override suspend fun register(token: String, locale: Locale): PushApiResponse {
        val response = super.register(token, locale)
        when (response) {
            PushApiResponse.Success -> pushLogger.logSubscriberRegistered(token)
            is PushApiResponse.Failure -> pushLogger.logError(response.throwable)
            is PushApiResponse.ServerError -> pushLogger.logError(
                RegisterException(
                    token,
                    response.errorBody
                )
            )
        }
        return response
    }

    /**
     * A server error here is logged with the same RegisterException as registration, so the
     * exception type alone does not tell a refresh from a register.
     */
    override suspend fun refreshToken(token: String, locale: Locale): PushApiResponse {
        val response = super.refreshToken(token, locale)
        when (response) {
            PushApiResponse.Success -> pushLogger.logTokenRefreshed(token)
            is PushApiResponse.Failure -> pushLogger.logError(response.throwable)
            is PushApiResponse.ServerError -> pushLogger.logError(
                RegisterException(
                    token,
                    response.errorBody
                )
            )
        }
        return response
    }

    override suspend fun subscribeToEvent(
        pushEvent: PushEvent,
        token: String,
        force: Boolean
    ): EventSubscribeResult {
        val result = super.subscribeToEvent(pushEvent, token, force)
        // Unlike the token calls, this handles four outcomes. NotNeeded is logged as already
        // subscribed, not as a success or an error, and the force flag reaches only the success
        // log.
        when (result) {
            EventSubscribeResult.Success -> pushLogger.logEventSubscribed(
                pushEvent,
                force
            )

            is EventSubscribeResult.Failure -> pushLogger.logError(result.throwable)
            is EventSubscribeResult.ServerError -> pushLogger.logError(
                EventSubscribeException(pushEvent, result.errorBody)
            )

            EventSubscribeResult.NotNeeded -> pushLogger.logEventAlreadySubscribed(pushEvent)
        }
        return result
    }

    /**
     * Unsubscribing returns a plain PushApiResponse, so there is no NotNeeded case, and its server
     * error carries the event instead of the token.
     */
    override suspend fun unsubscribeEvent(pushEvent: PushEvent, token: String): PushApiResponse {
        val response = super.unsubscribeEvent(pushEvent, token)
        when (response) {
            PushApiResponse.Success -> pushLogger.logEventUnsubscribed(pushEvent)
            is PushApiResponse.Failure -> pushLogger.logError(response.throwable)
            is PushApiResponse.ServerError -> pushLogger.logError(
                EventUnSubscribeException(
                    pushEvent,
                    response.errorBody
                )
            )
        }
        return response
    }
}
