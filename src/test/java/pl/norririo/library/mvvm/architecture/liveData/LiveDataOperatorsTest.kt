/*
 * Checks this package's LiveData operators by recording every value each derived LiveData delivers
 * to a forever observer. The recordings are then compared after a scripted sequence of source
 * values. merge, zipSkipNull, scan, filter and scanMap react synchronously to each set value.
 * debounce keeps only the last value of a burst, and observeEvent hands each event to a single
 * observer.
 */
package pl.norririo.library.mvvm.architecture.liveData

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.lifecycledObject.LifecycledObject

@RunWith(RobolectricTestRunner::class)
class LiveDataOperatorsTest {

    /**
     * The observer is never removed, so every recorded LiveData stays active for the rest of the
     * test.
     */
    private fun <T> LiveData<T>.record(): List<T> = mutableListOf<T>().also { values -> observeForever { values.add(it) } }

    @Test
    fun mergeZipScanAndFilterCombineSources() {
        val first = MutableLiveData<Int>()
        val second = MutableLiveData<Int>()
        val merged = first.merge(second).record()
        val zipped = first.zipSkipNull(second) { a, b -> "$a-$b" }.record()
        val sums = first.scan(100) { total, item -> total + item }.record()
        val even = first.filter { it % 2 == 0 }.record()

        first.value = 1
        first.value = 2
        second.value = 10
        first.value = 4
        second.value = 20

        // Values from both sources arrive in the order they were set.
        assertEquals(listOf(1, 2, 10, 4, 20), merged)
        // zip pairs the n-th value of one source with the n-th value of the other
        assertEquals(listOf("1-10", "2-20"), zipped)
        // Starting from 100, the sums run 100 + 1, then + 2, then + 4.
        assertEquals(listOf(101, 103, 107), sums)
        assertEquals(listOf(2, 4), even)

        val state = MediatorLiveData<String>()
        state.scanMap("", first) { current, item -> current + item }
        val states = state.record()
        first.value = 5
        // first already holds 4 when state is first observed, so the seed "" becomes "4", and then
        // 5 makes "45".
        assertEquals(listOf("4", "45"), states)
    }

    @Test
    fun debounceEmitsOnlyTheLastValueOfABurst() {
        val source = MutableLiveData<String>()
        // All three values are set within the 50 ms window. The 300 ms sleep and the looper idle
        // then let the single delayed value reach the observer.
        val debounced = source.debounce(CoroutineScope(Job()), 50.milliseconds).record()
        source.value = "a"
        source.value = "ab"
        source.value = "abc"
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("abc"), debounced)
    }

    @Test
    fun eventIsDeliveredOnceAndSkipsLaterObservers() {
        val owner = object : LifecycleOwner {
            // A RESUMED owner makes each observer active as soon as it is added.
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val events = MutableLiveData<LifecycledObject<String>>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        events.observeEvent(owner) { first.add(it) }
        events.setEvent("open")
        // This observer is added after "open" was consumed, so it does not receive that event.
        events.observeEvent(owner) { second.add(it) }
        assertEquals(listOf("open"), first)
        assertEquals(emptyList<String>(), second)

        events.postEvent("close")
        shadowOf(Looper.getMainLooper()).idle()
        // "close" goes to exactly one of the two observers, whichever it is.
        assertEquals(listOf("open", "close"), first + second)
    }
}
