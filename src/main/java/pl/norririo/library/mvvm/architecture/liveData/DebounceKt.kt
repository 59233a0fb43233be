package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider

/**
 * [debounceJob] is used to stop currently working coroutine which will emit value to [result] [LiveData].
 *
 * When value is emitted again coroutine is stopped and start counter from the beggining for the new coroutine where value is emitted again.
 *
 * When no no value is emitted within [milis] passed as param value is emitted to [result] [LiveData].
 *
 */
fun <T> LiveData<T>.debounce(
    coroutineScope: CoroutineScope,
    milis: Duration = 100.milliseconds
): LiveData<T> {
    val result = MediatorLiveData<T>()
    var debounceJob: Job? = null
    var lastValue: T? = null
    result.addSource(this) {
        debounceJob?.cancel()
        lastValue = it
        debounceJob = coroutineScope.launch(DispatcherProvider.default) {
            delay(milis.inWholeMilliseconds)
            result.postValue(it)
        }
    }
    return result
}
