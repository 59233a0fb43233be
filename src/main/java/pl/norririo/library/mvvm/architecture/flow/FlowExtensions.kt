package pl.norririo.library.mvvm.architecture.flow

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Items sent to the channel as a flow; each item is received once.
 */
fun <T> Channel<T>.asFlow(): Flow<T> = receiveAsFlow()

/**
 * Collects [flow] and sets each item, reduced with the current value by [mapOperation], as the new value.
 */
suspend fun <Result, MappedSource> MutableLiveData<Result>.scanMapFlow(
    initialValue: Result,
    flow: Flow<MappedSource>,
    mapOperation: (currentState: Result, MappedSource) -> Result
) {
    flow.collect {
        value = mapOperation.invoke(value ?: initialValue, it)
    }
}
