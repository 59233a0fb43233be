/*
 * Moves a trip to the place that follows a given item in the list order returned by the
 * repository, passing previousVisited on to setCurrentPlace. Nothing happens when the item is
 * missing or is the last place.
 */
package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope

internal class AudioguideManagerGeneralManagerMoveToTheNextClosure2(
    private val manager: AudioguideManager,
    private val tripId: Int,
    private val generalManager: AudioguideManager.GeneralManager,
    private val previousVisited: Boolean,
    private val itemId: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val places = manager.audioTripRepository.getAudioPlaces(tripId)
        val indexOfCurrentPlace = places.indexOfFirst { it.itemId == itemId }
        if (indexOfCurrentPlace == -1) return
        // With three places and the item at index 2, the check 2 < 2 fails, so the current place
        // stays as it is.
        if (indexOfCurrentPlace < places.size - 1) {
            generalManager.setCurrentPlace(
                tripId,
                places[indexOfCurrentPlace + 1].itemId,
                previousVisited
            )
        }
    }

}
