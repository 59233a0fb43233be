/*
 * Passes each visited-places repository call straight to the Room DAO through expression bodies,
 * so the return types of the suspend overrides are inferred from the DAO.
 */
package pl.norririo.library.audioManagerLibrary.database.visitedPlaces

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.audioManagerLibrary.model.VisitedPlace

class RoomVisitedPlacesRepository(private val visitedPlacesDao: VisitedPlacesDao) :
    VisitedPlacesRepository {

    override suspend fun removeVisitedPlaces(tripId: Int) = visitedPlacesDao.removeVisitedPlaces(tripId)

    override fun observeVisitedPlacesSize(tripId: Int): Flow<Int> = visitedPlacesDao.observeVisitedPlacesSize(tripId)

    override suspend fun getVisitedPlaces(tripId: Int) = visitedPlacesDao.getVisitedPlaces(tripId)

    override fun observeVisitedPlaces(tripId: Int): Flow<List<VisitedPlace>> = visitedPlacesDao.observeVisitedPlaces(tripId)

    /**
     * Under the DAO's IGNORE conflict strategy, Room returns -1 for a skipped insert, and toInt
     * keeps that as -1.
     */
    override suspend fun addVisitedPlace(place: VisitedPlace) = visitedPlacesDao.addVisitedPlace(place).toInt()
}
