/*
 * Binds the shared offline-data screen logic to panorama data, and keeps two nullable lambdas for
 * synchronize and delete in step with the latest Lce result. mapResultToClickLambda passes each
 * result to prepareOfflinePanoramasClick. Content installs a sync action built by the base helper
 * from that value, plus a delete action tied to PANORAMAS, while Loading and Error remove both.
 * The two public click methods invoke only what is currently stored.
 */
package pl.norririo.treespot.featureSettings.viewModels

import androidx.lifecycle.viewModelScope
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataResult
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.library.mvvm.architecture.lce.Lce

internal class OfflinePanoramasViewModel(
    offlineDataProvider: OfflineDataProvider,
    synchronizationPreferences: SynchronizationPreferences,
    serviceTaskProvider: ServiceTaskProvider,
    taskServiceObserver: TaskServiceObserver
) : OfflineDataViewModel(
    offlineDataType = OfflineDataType.PANORAMAS,
    offlineDataProvider = offlineDataProvider,
    synchronizationPreferences = synchronizationPreferences,
    serviceTaskProvider = serviceTaskProvider,
    taskServiceObserver = taskServiceObserver
) {

    /**
     * Captures the Content value it was built from, so it reflects a newer result only after that
     * result is mapped.
     */
    private var onPanoramasSynchronizeClicked: (() -> Unit)? = null
    private var onPanoramasDeleteClicked: ((FileProvider) -> Unit)? = null

    override fun mapResultToClickLambda(
        result: Lce<OfflineDataResult>
    ) {
        // Each result, whatever its state, reaches the when below.
        result?.let { value ->
            prepareOfflinePanoramasClick(value)
        }
    }

    private fun prepareOfflinePanoramasClick(value: Lce<OfflineDataResult>) {
        when (value) {
            is Lce.Loading -> {
                // With both actions cleared, taps are silently ignored until Content returns.
                onPanoramasSynchronizeClicked = null
                onPanoramasDeleteClicked = null
            }

            is Lce.Content -> {
                // Receives viewModelScope, so any coroutine the helper starts there is cancelled
                // when the view model is cleared.
                onPanoramasSynchronizeClicked = offlinePanoramasSynchronizeAction(
                    value = value, viewModelScope = viewModelScope
                )
                // PANORAMAS must stay the same as the constructor's type, or deletion would hit
                // other data.
                onPanoramasDeleteClicked = {
                    clearMultimedia(
                        fileProvider = it,
                        offlineDataType = OfflineDataType.PANORAMAS
                    )
                }
            }

            is Lce.Error -> {
                // Error behaves like Loading: there are no actions until a later Content result.
                onPanoramasSynchronizeClicked = null
                onPanoramasDeleteClicked = null
            }
        }
    }

    fun onSynchronizationPanoramasClicked() {
        onPanoramasSynchronizeClicked?.invoke()
    }

    /**
     * A no-op when no delete action is stored.
     */
    fun onDeletePanoramasClicked(
        provider: FileProvider
    ) {
        onPanoramasDeleteClicked?.invoke(provider)
    }

}
