/*
 * Collects polygon vertices and colors in a mutable builder; points is a read-only view of the
 * backing list, so it reflects later additions.
 */
package pl.norririo.mapEngine.polygon

import pl.norririo.library.latLngAlt.LatLng

class PolygonOptions {

    private val mutablePoints = mutableListOf<LatLng>()
    val points: List<LatLng> = mutablePoints

    var fillColor: Int = 0
    var strokeColor: Int = 0

    fun addPoint(latLng: LatLng) {
        mutablePoints.add(latLng)
    }

    fun addPoints(latLngs: Collection<LatLng>) {
        mutablePoints.addAll(latLngs)
    }
}
