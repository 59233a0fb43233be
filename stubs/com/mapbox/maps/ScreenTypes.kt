// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): screen positions, coordinate bounds and
// tile ids. It keeps what the app hands it and draws nothing.
package com.mapbox.maps

import com.mapbox.geojson.Point

/**
 * A position on the map view in pixels from its top left corner.
 */
data class ScreenCoordinate(val x: Double, val y: Double)

/**
 * A rectangle on the map view between its [min] and [max] corners.
 */
data class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)

/**
 * Geographic bounds between the [southwest] and [northeast] corners.
 */
data class CoordinateBounds(val southwest: Point, val northeast: Point) {

    companion object {
        /**
         * Bounds of the whole world.
         */
        @JvmStatic
        fun world() = CoordinateBounds(Point.fromLngLat(-180.0, -90.0), Point.fromLngLat(180.0, 90.0))
    }
}

/**
 * A map tile: column [x] and row [y] (from the north-west corner) at zoom [z].
 */
data class CanonicalTileID(val z: Byte, val x: Int, val y: Int)
