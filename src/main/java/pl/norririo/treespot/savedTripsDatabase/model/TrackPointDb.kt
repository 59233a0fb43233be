/*
 * Maps one point of a trip's track to the track_point table, keyed by its own id together with
 * trip_id, so the same id may recur in different trips. The CASCADE foreign key to trip.id deletes
 * a trip's points along with the trip, and the trip_id index serves those lookups.
 */
package pl.norririo.treespot.savedTripsDatabase.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "track_point",
    primaryKeys = ["id", "trip_id"],
    foreignKeys = [
        ForeignKey(
            entity = TripDb::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("trip_id"),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["trip_id"], name = "trip_id_track_point_index")]
)
data class TrackPointDb(
    @ColumnInfo(name = "id") var id: Int = 0,
    @ColumnInfo(name = "latitude") var latitude: Double = 0.0,
    @ColumnInfo(name = "longitude") var longitude: Double = 0.0,
    @ColumnInfo(name = "elevation") var elevation: Double = 0.0,
    @ColumnInfo(name = "trip_id") var tripId: Int = 0
) {
    // Equality follows the composite key only; coordinates and elevation are ignored.
    override fun equals(other: Any?): Boolean {
        return other is TrackPointDb && id == other.id && tripId == other.tripId
    }

    // For example, id 2 and tripId 5 give 2 * 31 + 5 = 67, and points with equal keys always give
    // equal hashes.
    override fun hashCode(): Int {
        return id.hashCode() * 31 + tripId.hashCode()
    }
}
