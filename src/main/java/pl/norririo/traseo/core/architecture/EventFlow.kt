package pl.norririo.traseo.core.architecture

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.lifecycledObject.ClearLifecycledObject
import pl.norririo.library.lifecycledObject.LifecycledObject

/**
 * Wrapper of MutableSharedFlow for single events
 *
 * [Event] - type of event
 *
 * @param scope scope in which emitted events are consumed after [eventDuration]
 * @param replayValue replay size of the default [flow]
 * @param flow underlying shared flow
 * @param eventDuration time after which an emitted event is consumed
 */
class EventFlow<Event> internal constructor(
    private val scope: CoroutineScope = GlobalScope,
    replayValue : Int = 25,
    private val flow: MutableSharedFlow<LifecycledObject<Event>> =
         MutableSharedFlow<LifecycledObject<Event>>(replay = replayValue),
    private val eventDuration: Duration = 50.toDuration(DurationUnit.MILLISECONDS)
) : MutableSharedFlow<LifecycledObject<Event>> by flow {

    override suspend fun emit(value: LifecycledObject<Event>) {
        flow.emit(value)
    }

    suspend fun emitEvent(event: Event) {
        emit(
            ClearLifecycledObject(event)
        )
    }

    fun asFlow(): Flow<Event> {
        return flow
            .asSharedFlow()
            .onEach {
                scope.launch {
                    delay(eventDuration.inWholeMilliseconds)
                    it.getObject()
                }
            }
            .mapNotNull { it.peekObject() }
    }
}
