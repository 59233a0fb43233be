package pl.norririo.library.audioManagerLibrary.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "current_places")
class CurrentPlace(
        var tripId: Int,
        var itemId: Int = 0,
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0
) {
    /**
     * The id is ignored, so two rows with the same itemId and tripId count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CurrentPlace)
            this.itemId == other.itemId && this.tripId == other.tripId
        else false
    }
}
