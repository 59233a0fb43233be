package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope

// Forgets the visited places and starts the trip again from its first place.
internal class AudioguideManagerDatabaseRemoveAudioTripHistoryClosure2(
    private val manager: AudioguideManager,
    private val tripId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.visitedPlacesRepository.removeVisitedPlaces(tripId)
        manager.resetCurrentPlace(tripId)
    }
}
