package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope

// Removes the trip with its places; the visiting history stays.
internal class AudioguideManagerDatabaseRemoveAudioTripClosure2(
    private val manager: AudioguideManager,
    private val tripId: Int
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        manager.audioTripRepository.removeAudioPlaces(tripId)
        return manager.audioTripRepository.removeAudioTrip(tripId) > 0
    }
}
