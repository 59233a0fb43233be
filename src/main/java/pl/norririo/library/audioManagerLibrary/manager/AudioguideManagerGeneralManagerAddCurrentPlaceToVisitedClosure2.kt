/*
 * Marks a trip's stored current place as visited by reading the trip's places, matching the
 * current item, and recording it through the database helper.
 */
package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope

internal class AudioguideManagerGeneralManagerAddCurrentPlaceToVisitedClosure2(
    private val manager: AudioguideManager,
    private val tripId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val places = manager.audioTripRepository.getAudioPlaces(tripId)
        val currentPlaceItem =
            manager.currentPlacesRepository.getCurrentPlace(tripId) ?: return
        // If no place is stored, or the stored item is not in the trip's list, nothing is
        // recorded.
        val place = places.firstOrNull { it.itemId == currentPlaceItem.itemId} ?: return
        manager.Database().addVisitedPlace(tripId, place.itemId)
    }
}
