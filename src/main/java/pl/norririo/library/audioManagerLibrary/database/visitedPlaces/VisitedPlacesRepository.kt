/*
 * Contract for a trip's visited places: one-shot and observed lists, an observed count, insertion
 * that returns an Int id, and removal by trip.
 */
package pl.norririo.library.audioManagerLibrary.database.visitedPlaces

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.audioManagerLibrary.model.VisitedPlace

interface VisitedPlacesRepository {

    suspend fun getVisitedPlaces(tripId: Int): List<VisitedPlace>

    fun observeVisitedPlaces(tripId: Int): Flow<List<VisitedPlace>>

    fun observeVisitedPlacesSize(tripId: Int): Flow<Int>

    suspend fun addVisitedPlace(place: VisitedPlace): Int

    suspend fun removeVisitedPlaces(tripId: Int): Int
}
