package pl.norririo.library.audioManagerLibrary.service

import androidx.lifecycle.MutableLiveData
import pl.norririo.library.audioManagerLibrary.model.AudioPlace

/**
 * The audio guide's state shared by the app and [AudioGuideLocationService]: the trip being guided and the
 * places the user reaches.
 */
object AudioGuidePreferences {

    /** The id of the audio trip being guided. */
    var activeTripId: Int = 0

    /** The last place the user reached. */
    val newAudioPlace = MutableLiveData<AudioPlace>()

    /** Each place the user reaches, once. */
    val newAudioPlaceEvent = MutableLiveData<AudioPlace>()
}
