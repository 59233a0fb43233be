/*
 * Stores a chosen item as the trip's current place. When previousVisited is set, it also records
 * as visited every place positioned before that item. The current place is written first, whether
 * or not the item is among the trip's places.
 */
package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.audioManagerLibrary.model.CurrentPlace

internal class AudioguideManagerGeneralManagerSetCurrentPlaceClosure2(
    private val tripId: Int,
    private val itemId: Int,
    private val manager: AudioguideManager,
    private val previousVisited: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.currentPlacesRepository.setCurrentPlace(
            CurrentPlace(
                tripId = tripId,
                itemId = itemId
            )
        )
        if (previousVisited) {
            // Sorting by position makes "before" mean earlier in the trip, not earlier in storage
            // order.
            val places = manager.audioTripRepository.getAudioPlaces(tripId).sortedBy { it.position }
            val indexOfChosenPlace = places.indexOfFirst { it.itemId == itemId }
            if (indexOfChosenPlace != -1) {
                // The subList end index is exclusive, so a chosen index of 2 marks indices 0 and
                // 1, and index 0 marks nothing.
                places.subList(0, indexOfChosenPlace).forEach {
                    manager.Database().addVisitedPlace(tripId, it.itemId)
                }
            }
        }
    }

}
