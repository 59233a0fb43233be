/*
 * Room queries over visited_places, filtered by tripId. The list reads return the newest rows
 * first by descending rowid, and the Flow queries, including the running count, emit again
 * whenever the table changes.
 */
package pl.norririo.library.audioManagerLibrary.database.visitedPlaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import pl.norririo.library.audioManagerLibrary.model.VisitedPlace

@Dao
interface VisitedPlacesDao {

    @Query("SELECT * FROM visited_places WHERE tripId IS :tripId ORDER BY rowid DESC")
    fun getVisitedPlaces(tripId: Int): List<VisitedPlace>

    @Query("SELECT * FROM visited_places WHERE tripId IS :tripId ORDER BY rowid DESC")
    fun observeVisitedPlaces(tripId: Int): Flow<List<VisitedPlace>>

    @Query("SELECT COUNT(*) FROM visited_places WHERE tripId IS :tripId ORDER BY rowid DESC")
    fun observeVisitedPlacesSize(tripId: Int): Flow<Int>

    /**
     * Rows that would break a primary-key or unique constraint are skipped rather than raising an
     * error, so the table stays unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addVisitedPlace(place: VisitedPlace): Long

    @Query("DELETE FROM visited_places WHERE tripId IS :tripId")
    fun removeVisitedPlaces(tripId: Int): Int
}
