/*
 * Maps a saved trip's summary to the trip table. Its generated id links the point tables, while
 * track_id and uuid are separate columns that the DAO uses to look up and delete trips.
 */
package pl.norririo.treespot.savedTripsDatabase.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "trip"
)
data class TripDb(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Int = 0,
    @ColumnInfo(name = "track_id") var trackId: Int = 0,
    @ColumnInfo(name = "uuid") var uuid: String = "",
    @ColumnInfo(name = "name") var name: String = "",
    @ColumnInfo(name = "description") var description: String = "",
    @ColumnInfo(name = "distanceInKm") var distanceInKm: Double = 0.0,
    @ColumnInfo(name = "durationInSec") var durationInSec: Int = 0,
    @ColumnInfo(name = "latitude") var latitude: Double = 0.0,
    @ColumnInfo(name = "longitude") var longitude: Double = 0.0,
    @ColumnInfo(name = "type") var routeType: String = ""
)
