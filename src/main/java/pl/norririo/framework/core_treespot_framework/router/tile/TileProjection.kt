package pl.norririo.framework.core_treespot_framework.router.tile

import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

/**
 * Web Mercator projection of geographic positions onto the pixels of the tile [x], [y] at map zoom [zoom].
 */
class TileProjection(
    private val tileSize: Int,
    private val x: Int,
    private val y: Int,
    val zoom: Int
) {
    private val worldSize = tileSize * 2.0.pow(zoom)

    /** Writes into [point] the pixel of [latLng] relative to the tile's top left corner. */
    fun latLngToPoint(latLng: LatLng, point: Point) {
        val sinLatitude = sin(latLng.latitude * PI / 180).coerceIn(-0.9999, 0.9999)
        point.x = (latLng.longitude + 180) / 360 * worldSize - x * tileSize
        point.y = (0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)) * worldSize - y * tileSize
    }
}
