/*
 * Binds the shared offline-data screen logic to map data. Unlike the sibling screens, its
 * synchronize action does not sync anything itself; it emits a MapCreator view effect for the view
 * layer to handle. Results flow through mapResultToClickLambda into prepareOfflineMapClick, which
 * sets or clears two nullable lambdas. onMapCreatorClicked and onDeleteMapsClicked only invoke
 * what is stored, so both are no-ops until a Content result arrives.
 */
package pl.norririo.treespot.featureSettings.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataResult
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.library.mvvm.architecture.lce.Lce

internal class OfflineMapViewModel(
    offlineDataProvider: OfflineDataProvider,
    synchronizationPreferences: SynchronizationPreferences,
    serviceTaskProvider: ServiceTaskProvider,
    taskServiceObserver: TaskServiceObserver
) : OfflineDataViewModel(
    offlineDataType = OfflineDataType.MAP,
    offlineDataProvider = offlineDataProvider,
    synchronizationPreferences = synchronizationPreferences,
    serviceTaskProvider = serviceTaskProvider,
    taskServiceObserver = taskServiceObserver
) {

    /**
     * Holds the action that emits the MapCreator effect, and is null outside the Content state.
     */
    private var onMapsSynchronizeClicked: (() -> Unit)? = null
    private var onMapsDeleteClicked: ((FileProvider) -> Unit)? = null

    override fun mapResultToClickLambda(
        result: Lce<OfflineDataResult>
    ) {
        result?.let { value ->
            prepareOfflineMapClick(value)
        }
    }

    private fun prepareOfflineMapClick(value: Lce<OfflineDataResult>) {
        when (value) {
            is Lce.Loading -> {
                // Loading clears both actions, so a tap during a load does nothing.
                onMapsSynchronizeClicked = null
                onMapsDeleteClicked = null
            }

            is Lce.Content -> {
                // Emission runs in a coroutine in viewModelScope, so the tap returns at once and
                // the emission is cancelled if the view model is cleared.
                onMapsSynchronizeClicked = {
                    viewModelScope.launch {
                        mutableViewEvent.emitEvent(OfflineDataViewEffect.MapCreator)
                    }

                }
                // MAP here must match the constructor's type, so that deletion removes the same
                // map data this screen lists.
                onMapsDeleteClicked = {
                    clearMultimedia(
                        fileProvider = it,
                        offlineDataType = OfflineDataType.MAP
                    )
                }
            }

            is Lce.Error -> {
                onMapsSynchronizeClicked = null
                onMapsDeleteClicked = null
            }
        }
    }

    /**
     * Triggers the MapCreator effect when a Content action is stored, and does nothing otherwise.
     */
    fun onMapCreatorClicked() {
        onMapsSynchronizeClicked?.invoke()
    }

    /**
     * Passes the chosen provider to the stored delete action, and is ignored outside Content.
     */
    fun onDeleteMapsClicked(
        provider: FileProvider
    ) {
        onMapsDeleteClicked?.invoke(provider)
    }

}
