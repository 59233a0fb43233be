/*
 * Binds the shared offline-data screen logic to quest multimedia, mapping each Lce result to the
 * actions behind the sync and delete buttons. Results arrive through mapResultToClickLambda and
 * are split by state in prepareOfflineQuestsClick. Content stores a sync action from the base
 * helper and a delete action bound to QUEST_MULTIMEDIA, while Loading and Error set both to null.
 * onSynchronizationQuestsClicked and onDeleteQuestsClicked only call what is stored, so they have
 * no effect before the first Content result.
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

internal class OfflineQuestsViewModel(
    offlineDataProvider: OfflineDataProvider,
    synchronizationPreferences: SynchronizationPreferences,
    serviceTaskProvider: ServiceTaskProvider,
    taskServiceObserver: TaskServiceObserver
) : OfflineDataViewModel(
    offlineDataType = OfflineDataType.QUEST_MULTIMEDIA,
    offlineDataProvider = offlineDataProvider,
    synchronizationPreferences = synchronizationPreferences,
    serviceTaskProvider = serviceTaskProvider,
    taskServiceObserver = taskServiceObserver
) {

    /**
     * Reassigned on each mapped result; after Loading or Error it is null, so no older action
     * survives.
     */
    private var onQuestsSynchronizeClicked: (() -> Unit)? = null
    private var onQuestsDeleteClicked: ((FileProvider) -> Unit)? = null

    override fun mapResultToClickLambda(
        result: Lce<OfflineDataResult>
    ) {
        result?.let { value ->
            prepareOfflineQuestsClick(value)
        }
    }

    private fun prepareOfflineQuestsClick(value: Lce<OfflineDataResult>) {
        when (value) {
            is Lce.Loading -> {
                // Clearing here means a tap during loading is dropped, not queued.
                onQuestsSynchronizeClicked = null
                onQuestsDeleteClicked = null
            }

            is Lce.Content -> {
                // Rebuilt from this Content value each time, replacing any older action.
                onQuestsSynchronizeClicked = offlineQuestsSynchronizeAction(
                    value = value, viewModelScope = viewModelScope
                )
                // Passing QUEST_MULTIMEDIA again keeps deletion aligned with the type given to the
                // base constructor, so change both together.
                onQuestsDeleteClicked = {
                    clearMultimedia(
                        fileProvider = it,
                        offlineDataType = OfflineDataType.QUEST_MULTIMEDIA
                    )
                }
            }

            is Lce.Error -> {
                onQuestsSynchronizeClicked = null
                onQuestsDeleteClicked = null
            }
        }
    }

    fun onSynchronizationQuestsClicked() {
        onQuestsSynchronizeClicked?.invoke()
    }

    /**
     * Forwards the provider to the stored action, and is silently ignored outside Content.
     */
    fun onDeleteQuestsClicked(
        provider: FileProvider
    ) {
        onQuestsDeleteClicked?.invoke(provider)
    }
}
