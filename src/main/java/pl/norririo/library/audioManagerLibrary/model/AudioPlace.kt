package pl.norririo.library.audioManagerLibrary.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import pl.norririo.library.latLngAlt.LatLngAlt

@Entity(tableName = "audioplaces")
class AudioPlace(
        var name: String = "",

        var latitude: Double?,
        var longitude: Double?,
        var locationRadius: Double,
        var uri: String? = "",
        var resourceId: Int = -1,
        var beaconId: String = "",
        var itemId: Int,
        var position: Int,

        var tripId: Int,

        @PrimaryKey(autoGenerate = true)
        var id: Long = 0
) {

    // Coordinates are copied when the location is created
    val location: LatLngAlt? get() =
        if (latitude != null && longitude != null)
            /**
             * A new object is built on every read, and altitude is fixed at 0.0.
             */
            object : LatLngAlt {
                override val altitude: Double = 0.0
                override val latitude: Double = this@AudioPlace.latitude!!
                override val longitude: Double = this@AudioPlace.longitude!!
            }
        else null


    /**
     * Only itemId and tripId are compared, so rows with different ids or names but the same pair
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AudioPlace)
            this.itemId == other.itemId && this.tripId == other.tripId
        else false
    }

}
