/*
 * Exercises LoggerPushManager's event subscription with in-memory parts. The networking part
 * records each call as "name args" and answers per call name, with Success by default. Two event
 * memories hold the subscribed events and the events to refresh, and the logger keeps message
 * lines and errors apart. Each test checks the manager's results together with the server calls
 * made, the stored events and the log, so a change in any of them shows up.
 */
package pl.norririo.library.coroutinePushFcm.pushManager

import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.logger.exception.EventSubscribeException
import pl.norririo.library.coroutinePush.logger.exception.EventUnSubscribeException
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushNetworking
import pl.norririo.library.coroutinePush.pushMessage.PushMessage

class PushSubscriptionTest {

    /** Push server answering from [answers] (per call name), recording every call. */
    private class FakePushNetworking : PushNetworking {
        val calls = mutableListOf<String>()
        val answers = mutableMapOf<String, PushApiResponse>()

        /**
         * The answer is looked up by the call's first word. "subscribe" and "unsubscribe" can
         * therefore be made to fail separately.
         */
        private fun answer(call: String): PushApiResponse {
            calls += call
            return answers[call.substringBefore(' ')] ?: PushApiResponse.Success
        }

        override suspend fun register(token: String, lang: String, proto: String) = answer("register $token $lang $proto")
        override suspend fun ping(token: String, lang: String) = answer("ping $token $lang")
        override suspend fun subscribe(token: String, event: String) = answer("subscribe $token $event")
        override suspend fun unsubscribe(token: String, event: String) = answer("unsubscribe $token $event")
    }

    private class MemoryOfEvents : PushEventMemory {
        /**
         * Keeps insertion order and drops duplicates, so getAll lists each event once.
         */
        val events = linkedSetOf<PushEvent>()
        override suspend fun getAll() = events.toList()
        override suspend fun contains(pushEvent: PushEvent) = pushEvent in events
        override suspend fun add(pushEvent: PushEvent) { events += pushEvent }
        override suspend fun remove(pushEvent: PushEvent) { events -= pushEvent }
    }

    private class RecordingLogger : PushLogger {
        val errors = mutableListOf<Throwable>()
        val lines = mutableListOf<String>()
        override fun logMessage(message: String) { lines += message }
        override fun logNewToken(token: String) { lines += "token $token" }
        override fun logSubscriberRegistered(token: String) { lines += "registered $token" }
        override fun logTokenRefreshed(token: String) { lines += "refreshed $token" }
        override fun logPushReceived(message: PushMessage) { lines += "push $message" }
        override fun logEventSubscribed(event: String, force: Boolean) { lines += "subscribed $event $force" }
        override fun logEventUnsubscribed(event: String) { lines += "unsubscribed $event" }
        override fun logEventAlreadySubscribed(pushEvent: String) { lines += "already $pushEvent" }
        override fun logError(throwable: Throwable) { errors += throwable }
    }

    private val networking = FakePushNetworking()
    private val subscribed = MemoryOfEvents()
    private val toRefresh = MemoryOfEvents()
    private val logger = RecordingLogger()
    /**
     * The first memory holds subscribed events and the second holds events to refresh, in the
     * order the constructor takes them.
     */
    private val manager = LoggerPushManager(logger, networking, subscribed, toRefresh)

    @Test
    fun subscribingOnceThenUnsubscribingKeepsTheEventListInStepWithTheServer() = runBlocking {
        assertTrue(manager.subscribeToEvent("news", "T1") is EventSubscribeResult.Success)
        // An event already stored is not sent again. Only two subscribe calls appear in the call
        // list below.
        assertTrue(manager.subscribeToEvent("news", "T1") is EventSubscribeResult.NotNeeded)
        // force sends the subscription even though the event is stored, and the event is still
        // listed once.
        assertTrue(manager.subscribeToEvent("news", "T1", force = true) is EventSubscribeResult.Success)
        assertEquals(listOf("news"), manager.getSubscribedEvents())

        assertEquals(PushApiResponse.Success, manager.unsubscribeEvent("news", "T1"))

        assertEquals(emptyList<PushEvent>(), manager.getSubscribedEvents())
        assertEquals(listOf("subscribe T1 news", "subscribe T1 news", "unsubscribe T1 news"), networking.calls)
        // The subscribed log line carries the force flag.
        assertEquals(listOf("subscribed news false", "already news", "subscribed news true", "unsubscribed news"), logger.lines)
    }

    @Test
    fun failedSubscriptionIsLoggedAndSentAgainAfterTheNextRegistration() = runBlocking {
        networking.answers["subscribe"] = PushApiResponse.ServerError("token unknown")

        val result = manager.subscribeToEvent("events", "T1")

        assertTrue(result is EventSubscribeResult.ServerError)
        // A server error leaves the event out of the subscribed list.
        assertEquals(emptyList<PushEvent>(), manager.getSubscribedEvents())
        // The error is logged as an EventSubscribeException naming the event.
        assertEquals("events", (logger.errors.single() as EventSubscribeException).event)

        networking.answers.remove("subscribe")
        // Registering with the new token sends register with the locale's language and "fcm". It
        // then subscribes the failed event again with T2.
        manager.register("T2", Locale("pl"))

        assertEquals(listOf("subscribe T1 events", "register T2 pl fcm", "subscribe T2 events"), networking.calls)
        assertEquals(listOf("events"), manager.getSubscribedEvents())
        // After the repeated subscription succeeds, the event is subscribed and nothing is left to
        // refresh.
        assertEquals(emptyList<PushEvent>(), toRefresh.getAll())
    }

    @Test
    fun unsubscribingThatFailsKeepsTheEvent() = runBlocking {
        manager.subscribeToEvent("news", "T1")
        // A network Failure is logged as its own exception, while a ServerError is logged as an
        // EventUnSubscribeException carrying the body.
        networking.answers["unsubscribe"] = PushApiResponse.Failure(IOException("offline"))
        manager.unsubscribeEvent("news", "T1")
        networking.answers["unsubscribe"] = PushApiResponse.ServerError("no")
        manager.unsubscribeEvent("news", "T1")

        // Neither failed unsubscribe removes the event.
        assertEquals(listOf("news"), manager.getSubscribedEvents())
        assertTrue(logger.errors[0] is IOException)
        assertEquals("no", (logger.errors[1] as EventUnSubscribeException).errorBody)
    }
}
