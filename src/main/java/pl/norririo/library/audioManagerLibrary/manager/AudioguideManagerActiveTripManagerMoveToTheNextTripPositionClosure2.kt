/*
 * Suspend function object that, when invoked, asks a new GeneralManager of manager to advance a
 * trip, passing previousVisited on.
 */
package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope

internal class AudioguideManagerActiveTripManagerMoveToTheNextTripPositionClosure2(
    private val manager: AudioguideManager,
    private val activeTripManager: AudioguideManager.ActiveTripManager,
    private val previousVisited: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // tripId is read at call time, so it follows activeTripManager's current trip.
        manager.GeneralManager().moveToTheNextTripPosition(activeTripManager.tripId, previousVisited)
    }
}
