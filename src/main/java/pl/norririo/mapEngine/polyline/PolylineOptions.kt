/*
 * Builds the settings for a new polyline; each instance gets a random UUID string id by default,
 * and points is a read-only view of the growing backing list.
 */
package pl.norririo.mapEngine.polyline

import java.util.UUID
import pl.norririo.library.latLngAlt.LatLng

class PolylineOptions {

    private val mutablePoints = mutableListOf<LatLng>()
    val points: List<LatLng> = mutablePoints

    var color: Int = 0
    var width: Float = 5f
    var zOffset: Float = 0f
    var offset: Float = 0f
    var tag: Any? = null
    var id: String = UUID.randomUUID().toString()
    var type: PolylineType = PolylineType.Normal()

    fun addPoint(lngAlt: LatLng) {
        mutablePoints.add(lngAlt)
    }

    fun addPoints(latLngs: Collection<LatLng>) {
        mutablePoints.addAll(latLngs)
    }
}
