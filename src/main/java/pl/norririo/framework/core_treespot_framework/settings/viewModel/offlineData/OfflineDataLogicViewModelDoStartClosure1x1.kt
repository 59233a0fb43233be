/*
 * Maps each task-service state it receives onto the offline-data view model. WORKING hands the
 * state to a coroutine started at once in the given scope, IDLE reloads data, and ERROR publishes
 * the failure from a new coroutine. The model's dataLoaded flag is read and cleared here.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.library.mvvm.architecture.lce.Lce

internal class OfflineDataLogicViewModelDoStartClosure1x1(
    private val scope: CoroutineScope,
    private val model: OfflineDataLogicViewModel<*>,
) : (TaskServiceState) -> Unit {

    override fun invoke(state: TaskServiceState) {
        when (state) {
            is TaskServiceState.WORKING -> {
                // undispatched: its Loading is queued before the reload that IDLE may start right after
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = OfflineDataLogicViewModelDoStartClosure1x1x1(model, state))
            }

            TaskServiceState.IDLE -> {
                // Reload once the service goes idle, unless the data was already loaded
                if (!model.dataLoaded) {
                    model.loadOfflineData()
                }
                // Clearing the flag means a set flag skips only one IDLE, and the next IDLE
                // reloads again.
                model.dataLoaded = false
            }

            is TaskServiceState.ERROR -> {
                scope.launch {
                    emitError(state, model)
                }
            }
        }
    }

    private suspend fun emitError(
        state: TaskServiceState.ERROR,
        model: OfflineDataLogicViewModel<*>,
    ) {
        // Only a no-internet failure adds the view event, while the Lce.Error below is emitted for
        // every error.
        if (state.requestFailure.noInternetConnection) {
            model.mutableViewEvent.emitEvent(OfflineDataViewEffect.NoInternetError)
        }
        model.viewResult.emit(Lce.Error(state.requestFailure))
    }
}
