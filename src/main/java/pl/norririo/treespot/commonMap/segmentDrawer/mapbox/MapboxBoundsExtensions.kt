package pl.norririo.treespot.commonMap.segmentDrawer.mapbox

import com.mapbox.maps.CanonicalTileID
import pl.norririo.library.latLngAlt.bounds.MapBounds
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.pow

fun CanonicalTileID.createBounds(): MapBounds {
    val z = z.toInt()
    val x = x
    val y = y

    val lat1 = tileLat(z, y)
    val lon2 = tileLon(z, x + 1)
    val lat2 = tileLat(z, y + 1)
    val lon1 = tileLon(z, x)

    return MapBounds.create(
        lat2,
        lat1,
        lon1,
        lon2
    )
}

// Latitude of the northern edge of tile row y at zoom z (Web Mercator tiling).
private fun tileLat(z: Int, y: Int): Double {
    val n = Math.PI - 2.0 * Math.PI * y / 2.0.pow(z.toDouble())
    return Math.toDegrees(atan(0.5 * (exp(n) - exp(-n))))
}

// Longitude of the western edge of tile column x at zoom z.
private fun tileLon(z: Int, x: Int): Double {
    return x / 2.0.pow(z.toDouble()) * 360.0 - 180
}
