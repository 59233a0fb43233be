/*
 * Binds the shared offline-data screen logic to audio guide multimedia, and turns each result
 * state into the actions behind the sync and delete buttons. Each Lce result goes through
 * mapResultToClickLambda to prepareOfflineAudioClick, which sets or clears two nullable lambdas.
 * The public click methods only invoke whatever is stored at that moment, so a click does
 * something only after a Content result has been handled.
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

internal class OfflineAudioViewModel(
    offlineDataProvider: OfflineDataProvider,
    synchronizationPreferences: SynchronizationPreferences,
    serviceTaskProvider: ServiceTaskProvider,
    taskServiceObserver: TaskServiceObserver
) : OfflineDataViewModel(
    offlineDataType = OfflineDataType.AUDIO_GUIDE_MULTIMEDIA,
    offlineDataProvider = offlineDataProvider,
    synchronizationPreferences = synchronizationPreferences,
    serviceTaskProvider = serviceTaskProvider,
    taskServiceObserver = taskServiceObserver
) {

    /**
     * Null until a Content result is mapped, and null again after any Loading or Error result. The
     * stored action comes from the base helper and captures that Content value.
     */
    private var onAudioSynchronizeClicked: (() -> Unit)? = null
    private var onAudioDeleteClicked: ((FileProvider) -> Unit)? = null

    override fun mapResultToClickLambda(
        result: Lce<OfflineDataResult>
    ) {
        // Forwards each result to prepareOfflineAudioClick, which decides what the buttons do.
        result?.let { value ->
            prepareOfflineAudioClick(value)
        }
    }

    private fun prepareOfflineAudioClick(value: Lce<OfflineDataResult>) {
        when (value) {
            is Lce.Loading -> {
                // Clearing both actions makes taps no-ops until the next Content result.
                onAudioSynchronizeClicked = null
                onAudioDeleteClicked = null
            }

            is Lce.Content -> {
                // Built again for each Content result, so a later Content replaces it with an
                // action bound to the newer value.
                onAudioSynchronizeClicked = offlineAudioSynchronizeAction(
                    value = value,
                    viewModelScope = viewModelScope
                )
                // Keep this type equal to the one passed to the base constructor, or deletion
                // would act on different data than this screen shows.
                onAudioDeleteClicked = {
                    clearMultimedia(
                        fileProvider = it,
                        offlineDataType = OfflineDataType.AUDIO_GUIDE_MULTIMEDIA
                    )
                }
            }

            is Lce.Error -> {
                onAudioSynchronizeClicked = null
                onAudioDeleteClicked = null
            }
        }
    }

    /**
     * Does nothing while the stored action is null, for example before any result or while
     * loading.
     */
    fun onSynchronizationAudioClicked() {
        onAudioSynchronizeClicked?.invoke()
    }

    fun onDeleteAudioClicked(
        provider: FileProvider
    ) {
        onAudioDeleteClicked?.invoke(provider)
    }

}
