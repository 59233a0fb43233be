/*
 * Carries task progress and service status to subscribers: pushTaskState and pushServiceState feed
 * two relays, read through emitter, observeServiceState and observeServiceWithIdle.
 * BackgroundTaskEmitter is one shared instance, so all of its users share these relays.
 */
package pl.norririo.framework.core.taskSystem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.coroutineScope
import pl.norririo.framework.core.RxRelay.RxRelay

abstract class TaskEmitter() : TaskServiceObserver {

    internal val taskStateRelay = RxRelay<TaskState>()
    val emitter: Observable<TaskState> = taskStateRelay.observable

    /**
     * The creator lambda applies distinctUntilChanged, so a service state equal to the one just
     * before it is dropped.
     */
    internal val serviceStateRelay : RxRelay<TaskServiceState> =  RxRelay(observableCreator = {it.distinctUntilChanged()})

    val observeServiceWithIdle : Observable<TaskServiceState>
    val observeServiceState: Observable<TaskServiceState>

    init {
        // Subscribers first receive IDLE and then the relay's states, delivered on the Android
        // main thread; observeServiceState has neither.
        observeServiceWithIdle = serviceStateRelay.observable
            .startWith(TaskServiceState.IDLE)
            .observeOn(AndroidSchedulers.mainThread())
        observeServiceState = serviceStateRelay.observable
    }

    fun pushServiceState(state: TaskServiceState) {
        serviceStateRelay.pushToRelay(state)
    }

    fun pushTaskState(state: TaskState) {
        taskStateRelay.pushToRelay(state)
    }

    object BackgroundTaskEmitter : TaskEmitter()

    override suspend fun observeService(serviceListener: (TaskServiceState) -> Unit) {
        coroutineScope(TaskEmitterObserveServiceClosure2(this, serviceListener))
    }
}
