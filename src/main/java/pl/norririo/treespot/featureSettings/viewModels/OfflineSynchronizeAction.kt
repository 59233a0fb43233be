/*
 * Builds click actions that decide, from an already loaded offline data result, whether to stop or
 * start synchronizing one data type. Each decision runs in a new coroutine of the given scope. The
 * audio, quests and panoramas variants only fix the data type.
 */
package pl.norririo.treespot.featureSettings.viewModels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataResult
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.library.mvvm.architecture.lce.Lce

/**
 * The synchronize button's action: stops synchronizing [offlineDataType] when it is synchronized, starts
 * downloading it otherwise.
 */
internal fun OfflineDataViewModel.offlineSynchronizeAction(
    value: Lce.Content<OfflineDataResult>,
    offlineDataType: OfflineDataType,
    viewModelScope: CoroutineScope,
): () -> Unit = {
    viewModelScope.launch {
        // Reads the result captured when the action was built, so repeated clicks take the same
        // branch until a new action replaces this one.
        when (value.content) {
            is OfflineDataResult.Synchronized -> turnOffSynchronization(offlineDataType)
            is OfflineDataResult.NotSynchronized -> synchronizeDataType(offlineDataType)
        }
    }
}

/**
 * Same decision for audio guide multimedia; the quest and panorama variants below differ only in
 * type.
 */
internal fun OfflineDataViewModel.offlineAudioSynchronizeAction(
    value: Lce.Content<OfflineDataResult>,
    viewModelScope: CoroutineScope,
): () -> Unit = offlineSynchronizeAction(value, OfflineDataType.AUDIO_GUIDE_MULTIMEDIA, viewModelScope)

internal fun OfflineDataViewModel.offlineQuestsSynchronizeAction(
    value: Lce.Content<OfflineDataResult>,
    viewModelScope: CoroutineScope,
): () -> Unit = offlineSynchronizeAction(value, OfflineDataType.QUEST_MULTIMEDIA, viewModelScope)

internal fun OfflineDataViewModel.offlinePanoramasSynchronizeAction(
    value: Lce.Content<OfflineDataResult>,
    viewModelScope: CoroutineScope,
): () -> Unit = offlineSynchronizeAction(value, OfflineDataType.PANORAMAS, viewModelScope)
