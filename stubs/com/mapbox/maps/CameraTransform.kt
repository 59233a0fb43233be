// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): the camera and the Web Mercator projection
// of the map view (512 pixel tiles; bearing is applied, pitch is kept but not projected). It draws nothing.
package com.mapbox.maps

import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.tan

internal class CameraTransform(private val mapView: MapView) : MapInterface {

    var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)

    override fun pixelForCoordinate(coordinate: Point): ScreenCoordinate = pixelForCoordinate(coordinate, cameraState)

    fun pixelForCoordinate(coordinate: Point, camera: CameraState): ScreenCoordinate {
        val scale = worldSize(camera.zoom)
        val dx = (worldX(coordinate.longitude()) - worldX(camera.center.longitude())) * scale
        val dy = (worldY(coordinate.latitude()) - worldY(camera.center.latitude())) * scale
        // Pitch is left out of this projection, so a pitched camera maps points as if seen
        // straight down, unlike Mapbox, which projects them in perspective.
        val (x, y) = rotate(dx, dy, -camera.bearing)
        val center = centerPixel(camera.padding)
        return ScreenCoordinate(center.x + x, center.y + y)
    }

    fun coordinateForPixel(pixel: ScreenCoordinate, camera: CameraState = cameraState): Point {
        val center = centerPixel(camera.padding)
        val (dx, dy) = rotate(pixel.x - center.x, pixel.y - center.y, camera.bearing)
        val scale = worldSize(camera.zoom)
        return Point.fromLngLat(
            longitudeOf(worldX(camera.center.longitude()) + dx / scale),
            latitudeOf(worldY(camera.center.latitude()) + dy / scale),
        )
    }

    fun withOptions(options: CameraOptions, camera: CameraState = cameraState) = CameraState(
        center = options.center ?: camera.center,
        padding = options.padding ?: camera.padding,
        zoom = (options.zoom ?: camera.zoom).coerceIn(MIN_ZOOM, MAX_ZOOM),
        bearing = options.bearing ?: camera.bearing,
        pitch = options.pitch ?: camera.pitch,
    )

    /**
     * Bounds of the map view for [camera]: the box around the coordinates of its four corners.
     */
    fun boundsFor(camera: CameraState): CoordinateBounds {
        val corners = listOf(0.0 to 0.0, width to 0.0, 0.0 to height, width to height)
            .map { (x, y) -> coordinateForPixel(ScreenCoordinate(x, y), camera) }
        return CoordinateBounds(
            Point.fromLngLat(corners.minOf { it.longitude() }, corners.minOf { it.latitude() }),
            Point.fromLngLat(corners.maxOf { it.longitude() }, corners.maxOf { it.latitude() }),
        )
    }

    /**
     * The camera that shows all [coordinates] inside the area left by [padding]; an empty list changes nothing.
     */
    fun cameraFor(coordinates: List<Point>, padding: EdgeInsets, bearing: Double?, pitch: Double?): CameraOptions {
        if (coordinates.isEmpty()) return CameraOptions()
        val west = coordinates.minOf { worldX(it.longitude()) }
        val east = coordinates.maxOf { worldX(it.longitude()) }
        val north = coordinates.minOf { worldY(it.latitude()) }
        val south = coordinates.maxOf { worldY(it.latitude()) }
        val availableWidth = max(width - padding.left - padding.right, 1.0)
        val availableHeight = max(height - padding.top - padding.bottom, 1.0)
        // Only the upright box of the coordinates is fitted, and bearing and pitch are just passed
        // through, unlike Mapbox, which fits the coordinates as seen under the given bearing and
        // pitch.
        val scale = min(availableWidth / ((east - west) * TILE_SIZE), availableHeight / ((south - north) * TILE_SIZE))
        return CameraOptions(
            center = Point.fromLngLat(longitudeOf((west + east) / 2), latitudeOf((north + south) / 2)),
            padding = padding,
            zoom = log2(scale).coerceIn(MIN_ZOOM, MAX_ZOOM),
            bearing = bearing,
            pitch = pitch,
        )
    }

    /**
     * Tiles at the camera's whole zoom that cover both the map view and [region].
     */
    fun visibleTiles(region: CoordinateBounds): List<CanonicalTileID> {
        val view = boundsFor(cameraState)
        val zoom = floor(cameraState.zoom).toInt()
        val tiles = 2.0.pow(zoom)
        val west = max(view.southwest.longitude(), region.southwest.longitude())
        val east = min(view.northeast.longitude(), region.northeast.longitude())
        val south = max(view.southwest.latitude(), region.southwest.latitude())
        val north = min(view.northeast.latitude(), region.northeast.latitude())
        if (west > east || south > north) return emptyList()
        val last = tiles.toInt() - 1
        val columns = (worldX(west) * tiles).toInt().coerceIn(0, last)..(worldX(east) * tiles).toInt().coerceIn(0, last)
        val rows = (worldY(north) * tiles).toInt().coerceIn(0, last)..(worldY(south) * tiles).toInt().coerceIn(0, last)
        return columns.flatMap { x -> rows.map { y -> CanonicalTileID(zoom.toByte(), x, y) } }
    }

    fun metersPerPixelAtLatitude(latitude: Double): Double =
        cos(latitude * PI / 180) * 2 * PI * EARTH_RADIUS / worldSize(cameraState.zoom)

    private val width get() = mapView.width.toDouble()

    private val height get() = mapView.height.toDouble()

    private fun centerPixel(padding: EdgeInsets) = ScreenCoordinate(
        padding.left + (width - padding.left - padding.right) / 2,
        padding.top + (height - padding.top - padding.bottom) / 2,
    )

    private fun rotate(x: Double, y: Double, degrees: Double): Pair<Double, Double> {
        val radians = degrees * PI / 180
        return (x * cos(radians) - y * sin(radians)) to (x * sin(radians) + y * cos(radians))
    }

    private fun worldSize(zoom: Double) = TILE_SIZE * 2.0.pow(zoom)

    companion object {
        const val TILE_SIZE = 512.0
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 22.0
        private const val EARTH_RADIUS = 6378137.0
        private const val MAX_LATITUDE = 85.051128779806

        // Web Mercator position 0..1 from west to east and from north to south
        fun worldX(longitude: Double) = (longitude + 180.0) / 360.0

        fun worldY(latitude: Double): Double {
            val radians = latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180
            return (1.0 - ln(tan(radians) + 1.0 / cos(radians)) / PI) / 2.0
        }

        fun longitudeOf(worldX: Double) = worldX * 360.0 - 180.0

        fun latitudeOf(worldY: Double) = atan(sinh(PI * (1.0 - 2.0 * worldY))) * 180.0 / PI
    }
}
