package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.audioManagerLibrary.model.AudioTrip
import pl.norririo.library.audioManagerLibrary.model.AudioTripWithPlaces
import pl.norririo.library.audioManagerLibrary.model.AudioguidePlace

// Writes the trip with its places in place of a trip of the same id; a trip without a current place starts at its first place.
internal class AudioguideManagerDatabaseAddAudioTripClosure2(
    private val database: AudioguideManager.Database,
    private val tripId: Int,
    private val name: String,
    private val audioGuidePlaceList: List<AudioguidePlace>,
    private val manager: AudioguideManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        database.removeAudioTrip(tripId)
        val trip = AudioTripWithPlaces(AudioTrip(tripId, name)).apply {
            audioPlaces = manager.prepareAudioList(tripId, audioGuidePlaceList)
        }
        manager.audioTripRepository.addAudioTripWithPlaces(trip)
        if (manager.currentPlacesRepository.getCurrentPlace(tripId) == null) {
            manager.resetCurrentPlace(tripId)
        }
    }
}
