/*
 * Implements the current-place repository by passing each call to the Room DAO. Only
 * setCurrentPlace adds logic: it clears the trip's earlier rows before inserting, so the old
 * current place is replaced rather than joined.
 */
package pl.norririo.library.audioManagerLibrary.database.currentPlace

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.audioManagerLibrary.model.CurrentPlace

class RoomCurrentPlacesRepository(private val currentPlacesDao: CurrentPlacesDao) :
    CurrentPlacesRepository {

    override suspend fun getCurrentPlace(tripId: Int): CurrentPlace? {
        return currentPlacesDao.getCurrentPlace(tripId)
    }

    override fun observeCurrentPlace(tripId: Int): Flow<CurrentPlace?> {
        return currentPlacesDao.observeCurrentPlace(tripId)
    }

    override suspend fun removeCurrentPlaces(tripId: Int): Int {
        return currentPlacesDao.removeCurrentPlaces(tripId)
    }

    /**
     * The Long rowid from the insert is narrowed with toInt, which keeps only its low 32 bits when
     * the id is very large.
     */
    override suspend fun setCurrentPlace(place: CurrentPlace): Int {
        // Always remove old current place from db
        removeCurrentPlaces(place.tripId)
        return currentPlacesDao.setCurrentPlace(place).toInt()
    }
}
