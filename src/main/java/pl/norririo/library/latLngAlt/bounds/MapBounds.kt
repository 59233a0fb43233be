/*
 * Models a latitude/longitude box held as a south-west and a north-east corner. On construction it
 * checks that south does not exceed north and west does not exceed east. The companion builds
 * bounds from point lists or edge coordinates. Union, intersection, extendBy and including each
 * derive a new instance, or null when an intersection is empty. Tile lookup and point containment
 * go to a TileFinder and a ContainmentChecker that are built from this instance on every access.
 */
package pl.norririo.library.latLngAlt.bounds

import kotlin.math.max
import kotlin.math.min
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.latLngAlt.tile.DegreeTile
import pl.norririo.library.latLngAlt.tile.Tile

@Serializable
data class MapBounds
internal constructor(
    @Serializable(with = LatLngSerializer::class)
    val southWestLatLngAlt: LatLng,
    @Serializable(with = LatLngSerializer::class)
    val northEastLatLngAlt: LatLng,
) {

    internal val latitudeNorth: Double
        get() = northEastLatLngAlt.latitude
    internal val latitudeSouth: Double
        get() = southWestLatLngAlt.latitude
    internal val longitudeEast: Double
        get() = northEastLatLngAlt.longitude
    internal val longitudeWest: Double
        get() = southWestLatLngAlt.longitude

    // The getter makes a new TileFinder on each call, so nothing is cached between calls.
    private val tileFinder: TileFinder
        get() = TileFinder(this)
    private val containmentChecker: ContainmentChecker
        get() = ContainmentChecker(this)

    // Both checks throw IllegalStateException. A box whose west longitude is greater than its east
    // longitude is therefore rejected, so a box cannot wrap across the 180° meridian.
    init {
        check(latitudeSouth <= latitudeNorth) { "South latitude ($latitudeSouth) is higher than north latitude ($latitudeNorth) " }
        check(longitudeWest <= longitudeEast) { "West longitude ($longitudeWest) is higher than east longitude ($longitudeEast) " }
    }

    fun getTilesFor(zoomRange: IntRange): List<Tile> = tileFinder.forZoom(zoomRange)

    fun getDegreeTiles(parts: Int = 1): List<DegreeTile> = tileFinder.default(parts)

    fun isInBounds(latLng: LatLng): Boolean {
        return containmentChecker.contains(latLng)
    }

    fun areInBounds(latLngs: List<LatLng>): Boolean {
        // An empty list gives true, because all on an empty collection is true.
        return latLngs.all { latLng -> isInBounds(latLng) }
    }

    fun union(other: MapBounds): MapBounds {
        // Union keeps the larger north and east and the smaller south and west. For example, lat
        // 0..10, lon 0..10 united with lat 5..20, lon -5..5 gives lat 0..20, lon -5..10.
        val newNorth = if (this.latitudeNorth < other.latitudeNorth) other.latitudeNorth else this.latitudeNorth
        val newEast = if (this.longitudeEast < other.longitudeEast) other.longitudeEast else this.longitudeEast
        val newSouth = if (this.latitudeSouth > other.latitudeSouth) other.latitudeSouth else this.latitudeSouth
        val newWest = if (this.longitudeWest > other.longitudeWest) other.longitudeWest else this.longitudeWest

        return MapBounds(LatLng.create(newSouth, newWest), LatLng.create(newNorth, newEast))
    }

    fun intersection(other: MapBounds): MapBounds? {
        val maxWestLongitude = max(this.longitudeWest, other.longitudeWest)
        val minEastLongitude = min(this.longitudeEast, other.longitudeEast)

        // The >= means boxes that only touch along an edge still intersect, giving a zero-width
        // result. For example, lon 0..10 and lon 10..20 meet at lon 10..10.
        if (minEastLongitude >= maxWestLongitude) {
            val maxSouthLatitude = max(this.latitudeSouth, other.latitudeSouth)
            val minNorthLatitude = min(this.latitudeNorth, other.latitudeNorth)

            if (minNorthLatitude >= maxSouthLatitude) {
                val newNorthEast = LatLng.create(minNorthLatitude, minEastLongitude)
                val newSouthWest = LatLng.create(maxSouthLatitude, maxWestLongitude)

                // The corners pass through create, which takes the min and max of the points, so
                // their order in the call does not matter.
                return create(newNorthEast, newSouthWest)
            }
        }

        return null
    }

    fun intersects(other: MapBounds): Boolean {
        return (intersection(other) != null)
    }

    fun extendBy(
        west: Number = 0.0,
        north: Number = 0.0,
        east: Number = 0.0,
        south: Number = 0.0,
    ): MapBounds {
        // Each amount is added to its edge, and a negative amount pulls the edge inward. Results
        // are clamped to the valid LatLng ranges. If an edge is pulled past the opposite edge, the
        // init check throws.
        val degreeSouthWestLatLng = LatLng.create(
            (southWestLatLngAlt.latitude + south.toDouble())
                .coerceIn(LatLng.latitudeCorrectRange),
            (southWestLatLngAlt.longitude + west.toDouble())
                .coerceIn(LatLng.longitudeCorrectRange)
        )
        val degreeNorthEastLatLng = LatLng.create(
            (northEastLatLngAlt.latitude + north.toDouble())
                .coerceIn(LatLng.latitudeCorrectRange),
            (northEastLatLngAlt.longitude + east.toDouble())
                .coerceIn(LatLng.longitudeCorrectRange)
        )
        return MapBounds(degreeSouthWestLatLng, degreeNorthEastLatLng)
    }

    fun including(latLng: LatLng): MapBounds {
        // Passes the two current corners plus the new point, so the min/max pass grows the box
        // just enough to cover the point.
        return create(southWestLatLngAlt, northEastLatLngAlt, latLng)
    }

    companion object {
        /**
         * These use !!, so fewer than two points, or equal south/north or west/east edges, throw
         * instead of returning null.
         */
        fun create(vararg points: LatLng): MapBounds = fromOrNull(points.toList())!!
        fun create(points: List<LatLng>): MapBounds = fromOrNull(points)!!
        fun create(southLat: Double, northLat: Double, westLon: Double, eastLon: Double): MapBounds = fromOrNull(southLat, northLat, westLon, eastLon)!!

        fun fromOrNull(vararg points: LatLng): MapBounds? {
            return fromOrNull(points.toList())
        }

        fun fromOrNull(latLngs: List<LatLng>): MapBounds? {
            if (latLngs.size < 2) return null

            // The seeds start at opposite extremes, so the first point sets both the minimum and
            // the maximum.
            var minLat = LatLng.MAX_CORRECT_LATITUDE
            var maxLat = LatLng.MIN_CORRECT_LATITUDE
            var minLng = Double.MAX_VALUE
            var maxLng = -Double.MAX_VALUE
            latLngs.forEach { latLng ->
                val latitude = latLng.latitude
                val longitude = latLng.longitude
                minLat = min(minLat, latitude)
                minLng = min(minLng, longitude)
                maxLat = max(maxLat, latitude)
                maxLng = max(maxLng, longitude)
            }

            return MapBounds(LatLng.create(minLat, minLng), LatLng.create(maxLat, maxLng))
        }

        fun fromOrNull(
            southLat: Double,
            northLat: Double,
            westLon: Double,
            eastLon: Double
        ): MapBounds? {
            // Zero-height or zero-width boxes give null here, while the list path accepts
            // identical points.
            if (southLat == northLat || westLon == eastLon) return null

            return MapBounds(
                BaseLatLngAlt(southLat, westLon),
                BaseLatLngAlt(northLat, eastLon)
            )
        }
    }
}
