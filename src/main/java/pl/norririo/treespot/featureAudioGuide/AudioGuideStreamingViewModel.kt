/*
 * Turns a trip's stream of new audio places into guide state changes and one-shot view effects.
 * load sets the state to NORMAL and starts collecting places for the trip. Each accepted place is
 * stored as the last place and moves the state to PREPARING. Background work then records the
 * visit, advances the trip and emits an effect with the item id. The listening and reset calls
 * move the state back, which lets the next place through.
 */
package pl.norririo.treespot.featureAudioGuide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.audioManagerLibrary.manager.AudioguideManager
import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.guideCommon.item.ItemId

class AudioGuideStreamingViewModel(private val audioGuideManager: AudioguideManager) :
    BaseCoroutineViewModel() {

    /**
     * While this holds LISTENING or PREPARING, the collector drops every incoming place.
     */
    private val mutableAudioGuideState: MutableLiveData<AudioGuideState> = MutableLiveData()

    private val mutableNewAudioEffect = EventFlow<AudioGuideStreamingViewEffect>()
    val newAudioEffect: Flow<AudioGuideStreamingViewEffect> = mutableNewAudioEffect.asFlow()

    /**
     * Holds the last accepted place for the duplicate check. When it is null, the next place is
     * always accepted.
     */
    private var lastAudioPlace: AudioPlace? = null

    fun load(tripId: Int) {
        mutableAudioGuideState.value = AudioGuideState.NORMAL
        startObserving(tripId)
    }

    private fun startObserving(tripId: Int) = viewModelScope.launch {
        audioGuideManager
            .ActiveTripManager(tripId)
            .observeNewAudioPlaceEvent()
            .collect { newAudioPlace ->
                // Ignore repeated places and events arriving while a guide is playing or being prepared
                if (
                    !audioPlacesAreEqual(
                        oldAudioPlace = lastAudioPlace,
                        newAudioPlace = newAudioPlace
                    )
                    && mutableAudioGuideState.value != AudioGuideState.LISTENING
                    && mutableAudioGuideState.value !is AudioGuideState.PREPARING
                ) {
                    lastAudioPlace = newAudioPlace
                    // Setting PREPARING before the IO launch keeps places out while the database
                    // and trip updates run. They stay out until startListening, stopListening or
                    // resetState changes the state. A missing uri becomes an empty url.
                    mutableAudioGuideState.value = AudioGuideState.PREPARING(
                        itemId = newAudioPlace.itemId,
                        url = newAudioPlace.uri ?: "",
                        name = newAudioPlace.name
                    )
                    // Records the visit, then advances the trip, then emits the effect, so the
                    // view learns of the place only after both calls return.
                    launch(DispatcherProvider.IO) {
                        audioGuideManager
                            .Database()
                            .addVisitedPlace(tripId, newAudioPlace.itemId)

                        audioGuideManager.ActiveTripManager(tripId)
                            .moveToTheNext(
                                itemId = newAudioPlace.itemId,
                                previousVisited = false
                            )
                        mutableNewAudioEffect.emitEvent(
                            AudioGuideStreamingViewEffect(
                                ItemId(newAudioPlace.itemId)
                            )
                        )
                    }
                }
            }
    }

    private fun audioPlacesAreEqual(oldAudioPlace: AudioPlace?, newAudioPlace: AudioPlace): Boolean {
        oldAudioPlace ?: return false
        // Only the ids are compared. For example, a place with id 5 followed by another with id 5
        // is treated as a repeat, even if its name or uri differs.
        return oldAudioPlace.id == newAudioPlace.id
    }

    fun startListening() {
        // postValue applies the change later on the main thread, so a place collected right after
        // this call may still see the old state.
        mutableAudioGuideState.postValue(AudioGuideState.LISTENING)
    }

    fun stopListening() {
        mutableAudioGuideState.postValue(AudioGuideState.NORMAL)
    }

    fun resetState() {
        mutableAudioGuideState.postValue(AudioGuideState.NORMAL)
        // Clearing the last place lets the same place be accepted again.
        lastAudioPlace = null
    }

}
