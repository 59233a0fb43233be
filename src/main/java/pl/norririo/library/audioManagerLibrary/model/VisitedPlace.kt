/*
 * Room entity for visited_places where itemId is the primary key, so one row is kept per itemId,
 * whatever its tripId.
 */
package pl.norririo.library.audioManagerLibrary.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "visited_places")
class VisitedPlace(
        val tripId: Int,
        @PrimaryKey
        var itemId: Int
) {
    /**
     * Equal only when both tripId and itemId match.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is VisitedPlace) tripId == other.tripId && itemId == other.itemId else false
    }
}
