// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): camera state and camera options. It keeps
// what the app hands it and draws nothing.
package com.mapbox.maps

import com.mapbox.geojson.Point

/**
 * Paddings of the camera in screen pixels; the camera's center is the center of the padded area.
 */
data class EdgeInsets(
    val top: Double,
    val left: Double,
    val bottom: Double,
    val right: Double,
)

/**
 * Where the camera is. [zoom] 0 shows the whole world on 512 pixels; [bearing] is in degrees clockwise from north.
 */
data class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
)

/**
 * A wanted camera; null values keep the current ones.
 */
data class CameraOptions(
    val center: Point? = null,
    val padding: EdgeInsets? = null,
    val zoom: Double? = null,
    val bearing: Double? = null,
    val pitch: Double? = null,
)

fun CameraState.toCameraOptions(): CameraOptions =
    CameraOptions(center = center, padding = padding, zoom = zoom, bearing = bearing, pitch = pitch)
