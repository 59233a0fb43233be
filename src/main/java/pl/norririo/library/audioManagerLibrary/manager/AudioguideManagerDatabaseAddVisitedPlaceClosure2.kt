/*
 * Suspend function object that stores a VisitedPlace of tripId and itemId through
 * visitedPlacesRepository and returns the Int the repository's add returns.
 */
package pl.norririo.library.audioManagerLibrary.manager

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.audioManagerLibrary.model.VisitedPlace

internal class AudioguideManagerDatabaseAddVisitedPlaceClosure2(
    private val manager: AudioguideManager,
    private val tripId: Int,
    private val itemId: Int
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int =
        manager.visitedPlacesRepository.addVisitedPlace(VisitedPlace(tripId, itemId))
}
