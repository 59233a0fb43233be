/*
 * Suspend function object that, when invoked, sets a trip's current place to itemId through a new
 * GeneralManager, passing previousVisited on.
 */
package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope

internal class AudioguideManagerActiveTripManagerSetCurrentPlaceClosure2(
    private val manager: AudioguideManager,
    private val activeTripManager: AudioguideManager.ActiveTripManager,
    private val itemId: Int,
    private val previousVisited: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // tripId is read at call time, not at construction.
        manager.GeneralManager().setCurrentPlace(activeTripManager.tripId, itemId, previousVisited)
    }
}
