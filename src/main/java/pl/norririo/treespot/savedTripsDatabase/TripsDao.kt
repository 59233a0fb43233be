/*
 * Defines the Room queries that store and read a trip together with its track points and search
 * points. addFullRoute inserts the trip first, because the row id it returns becomes the foreign
 * key written into each child before that child is inserted. Reads are marked @Transaction so the
 * trip row and its related lists come from one consistent snapshot.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb
import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb

@Dao
interface TripsDao {

    /**
     * Null point lists are skipped. For example, a new trip given id 7 gets tripId 7 set on every
     * track and search point, and 7 is returned.
     */
    suspend fun addFullRoute(route: FullTripDb): Int {
        val addRouteSync = addRouteSync(route.trip)
        route.trackPoints?.run {
            forEach {
                it.tripId = addRouteSync.toInt()
                addTrackPointSync(it)
            }
        }
        route.searchPoints?.run {
            forEach {
                it.tripId = addRouteSync.toInt()
                addSearchPointSync(it)
            }
        }
        return addRouteSync.toInt()
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRouteSync(route: TripDb): Long

    /**
     * Highest id first, so the most recently generated trips lead the list.
     */
    @Query("SELECT * FROM trip ORDER BY id DESC")
    @Transaction
    fun observeFullRoutes(): Flow<List<FullTripDb>>

    @Query("SELECT * FROM trip ORDER BY id DESC")
    @Transaction
    suspend fun getFullRoutes(): List<FullTripDb>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addTrackPointSync(recordedTrackPoint: TrackPointDb): Long

    @Query("SELECT * FROM trip WHERE track_id = :routeId")
    @Transaction
    suspend fun getFullRoute(routeId: Int): FullTripDb?

    @Query("SELECT * FROM trip WHERE uuid = :uuid")
    @Transaction
    suspend fun getFullRoute(uuid: String): FullTripDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSearchPointSync(searchPoint: SearchPointDb): Long

    @Query("DELETE FROM trip WHERE track_id = :routeId")
    suspend fun removeRouteById(routeId: Int)

    @Query("DELETE FROM trip WHERE uuid = :uuid")
    suspend fun removeRouteByUUID(uuid: String)
}
