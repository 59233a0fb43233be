/*
 * Tests StateModel with an Int counter as its state and strings as events. Each result sent is
 * folded into the state through toViewState(lastState), and the result listener sees every result
 * in order. An event reaches a collector that is present when it is emitted. It is then marked
 * consumed, so a collector that subscribes later gets nothing.
 */
package pl.norririo.traseo.core.architecture

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.norririo.library.architecture.model.StateModel
import pl.norririo.library.mvvm.architecture.result.ViewResult

class StateModelTest {

    /**
     * Adds its value to the previous state: 0 + 2 + 3 = 5.
     */
    private class Add(val value: Int) : ViewResult<Int> {
        override fun toViewState(lastState: Int) = lastState + value
    }

    /**
     * The counter starts at 0.
     */
    private class CounterModel : StateModel<Int, Add, String>(0)

    @Test
    fun resultsReduceTheStateAndEventsAreConsumedOnce() = runBlocking {
        val model = CounterModel()
        val resultsSeen = mutableListOf<Int>()
        model.resultListener = { resultsSeen.add(it.value) }
        delay(50) // the model starts collecting its results

        model.sendResult(Add(2))
        model.sendResult(Add(3))
        /**
         * Results are reduced asynchronously, so the test waits up to 2 s for the state to reach
         * 5.
         */
        assertEquals(5, withTimeout(2000) { model.stateFlow.first { it == 5 } })
        assertEquals(listOf(2, 3), resultsSeen)

        model.sendEvent("saved")
        /**
         * take(1) ends collection after the first event, so toList returns.
         */
        assertEquals(listOf("saved"), withTimeout(2000) { model.eventFlow.take(1).toList() })
        delay(300) // the event is consumed 50 ms after it was emitted
        // a late collector gets the replayed event already consumed: nothing
        assertNull(withTimeoutOrNull(200) { model.eventFlow.first() })
    }
}
