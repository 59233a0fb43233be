// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): the map's core, which projects between
// coordinates and screen pixels. It keeps what the app hands it and draws nothing.
package com.mapbox.maps

import com.mapbox.geojson.Point

interface MapInterface {

    /**
     * Screen pixel of [coordinate] for the current camera.
     */
    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate
}
