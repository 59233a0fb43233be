/*
 * Suspend callback that loads offline data once while no offline-data tasks are pending, and
 * otherwise clears the loaded flag and emits a loading state.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import kotlinx.coroutines.CoroutineScope
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.library.mvvm.architecture.lce.Lce

internal class OfflineDataLogicViewModelDoStartClosure1x1x1(
    private val model: OfflineDataLogicViewModel<*>,
    private val state: TaskServiceState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The state must be TaskServiceState.WORKING, or the cast throws ClassCastException.
        if (!model.hasOfflineDataTasks(state as TaskServiceState.WORKING)) {
            if (!model.dataLoaded) {
                model.loadOfflineData()
                model.dataLoaded = true
            }
        } else {
            // Clearing the flag makes the next call without pending tasks load the data again.
            model.dataLoaded = false
            model.viewResult.emit(Lce.Loading())
        }
    }
}
