/*
 * Room entity linking a trip to an item, identified by the tripId and itemId pair.
 */
package pl.norririo.library.audioManagerLibrary.model

import androidx.room.Entity

/**
 * The composite key lets one item appear under many trips.
 */
@Entity(tableName = "visited_places", primaryKeys = ["tripId", "itemId"])
class VisitedPlace(
        val tripId: Int,
        var itemId: Int
) {
    override fun equals(other: Any?): Boolean {
        // Null or any other type compares unequal.
        return if(other is VisitedPlace) tripId == other.tripId && itemId == other.itemId else false
    }
}
