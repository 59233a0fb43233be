/*
 * Loads what the audio place dialog shows and publishes it as a single state. load looks the item
 * up among the audio places of the active trip and fetches its place detail. It then replaces the
 * loading state with a name, photo and audio built from both sources, preferring the audio place's
 * name.
 */
package pl.norririo.treespot.featureAudioGuide.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.library.audioManagerLibrary.manager.AudioguideManager
import pl.norririo.library.audioManagerLibrary.service.AudioGuidePreferences
import pl.norririo.treespot.commonAudio.AudioFileLoader
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * The audio place of the active trip shown in [NewAudioDialog]: its name, photo and recording
 * (the downloaded file when there is one).
 */
class AudioDialogViewModel(
    private val audioguideManager: AudioguideManager,
    private val placesDetailRepository: AppPlaceDetailRepository,
) : ViewModel() {

    private val mutableViewState = MutableStateFlow(AudioDialogViewState())
    val viewState: StateFlow<AudioDialogViewState> = mutableViewState

    fun load(itemId: ItemId): Job = viewModelScope.launch {
        val audioPlace = audioguideManager.audioTripRepository
            .getAudioPlaces(AudioGuidePreferences.activeTripId)
            .firstOrNull { it.itemId == itemId.rawValue }
        // A failing detail request becomes null, so the dialog can still show the audio place's
        // name and the default photo.
        val placeDetail = runCatching { placesDetailRepository.getPlaceDetail(itemId) }.getOrNull()
        // Audio is loaded only from a non-empty uri; with no audio place or an empty uri it stays
        // null and the player is hidden.
        mutableViewState.value = AudioDialogViewState(
            isLoading = false,
            name = audioPlace?.name ?: placeDetail?.name.orEmpty(),
            photo = placeDetail?.getPhoto(ImageSize.LARGE, AppConstants.noPhoto) ?: AppConstants.noPhoto,
            audio = audioPlace?.uri?.takeIf { it.isNotEmpty() }?.let(AudioFileLoader::loadAudio),
        )
    }
}
