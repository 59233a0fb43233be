/*
 * Contract for reading, observing, clearing and setting a trip's current place, with the ids and
 * row counts given as Int values.
 */
package pl.norririo.library.audioManagerLibrary.database.currentPlace

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.audioManagerLibrary.model.CurrentPlace

interface CurrentPlacesRepository {

    suspend fun getCurrentPlace(tripId: Int): CurrentPlace?

    fun observeCurrentPlace(tripId: Int): Flow<CurrentPlace?>

    suspend fun removeCurrentPlaces(tripId: Int): Int

    suspend fun setCurrentPlace(place: CurrentPlace): Int
}
