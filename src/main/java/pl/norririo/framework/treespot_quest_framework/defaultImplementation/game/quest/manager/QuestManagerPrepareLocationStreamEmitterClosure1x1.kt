/*
 * Wraps an RxJava emitter as a suspend function value, so coroutine code that takes a
 * (LocationState) -> Unit callback can push states into an observable.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

import io.reactivex.ObservableEmitter
import pl.norririo.library.coroutineLocation.state.LocationState

// Forwards each location state to the observable emitter
internal class QuestManagerPrepareLocationStreamEmitterClosure1x1(
    private val emitter: ObservableEmitter<LocationState>
) : suspend (LocationState) -> Unit {

    override suspend fun invoke(state: LocationState) {
        emitter.onNext(state)
    }
}
