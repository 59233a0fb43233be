/*
 * Moves a trip from its stored current place to the next place, in the list order returned by the
 * repository. If no place is stored, it moves from index 0 and so lands on the second place. At
 * the final place with previousVisited set, it marks every place visited instead of moving.
 */
package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope

internal class AudioguideManagerGeneralManagerMoveToTheNextTripPositionClosure2(
    private val manager: AudioguideManager,
    private val tripId: Int,
    private val generalManager: AudioguideManager.GeneralManager,
    private val previousVisited: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val places = manager.audioTripRepository.getAudioPlaces(tripId)
        val currentPlace = manager.currentPlacesRepository.getCurrentPlace(tripId)
        // Without a current place the trip is treated as standing at its first position
        val indexOfCurrentPlace =
            if (currentPlace != null) places.indexOfFirst { it.itemId == currentPlace.itemId } else 0
        // A stored place that is not in the list stops the move.
        if (indexOfCurrentPlace == -1) return
        if (indexOfCurrentPlace < places.size - 1) {
            generalManager.setCurrentPlace(
                tripId,
                places[indexOfCurrentPlace + 1].itemId,
                previousVisited
            )
        } else if (previousVisited && indexOfCurrentPlace == places.size - 1) {
            places.forEach {
                manager.Database().addVisitedPlace(tripId, it.itemId)
            }
        }
    }

}
