/*
 * Room data-access interface for the current_places table, keyed by tripId; the reads return the
 * first matching row or null, and the observed query emits again whenever the table changes.
 */
package pl.norririo.library.audioManagerLibrary.database.currentPlace

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import pl.norririo.library.audioManagerLibrary.model.CurrentPlace

@Dao
interface CurrentPlacesDao {

    @Query("SELECT * FROM current_places WHERE tripId is :tripId LIMIT 1")
    fun getCurrentPlace(tripId: Int): CurrentPlace?

    @Query("SELECT * FROM current_places WHERE tripId IS :tripId LIMIT 1")
    fun observeCurrentPlace(tripId: Int): Flow<CurrentPlace?>

    @Query("DELETE FROM current_places WHERE tripId IS :tripId")
    fun removeCurrentPlaces(tripId: Int): Int

    /**
     * Plain insert that returns the new row's rowid.
     */
    @Insert
    fun setCurrentPlace(place: CurrentPlace): Long
}
