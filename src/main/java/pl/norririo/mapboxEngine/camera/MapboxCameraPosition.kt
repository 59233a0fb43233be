/*
 * Converts an engine camera position into Mapbox camera options: longitude and latitude become the
 * center point, zoom and bearing are copied, and tilt becomes pitch.
 */
package pl.norririo.mapboxEngine.camera

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import pl.norririo.mapEngine.cameraUpdate.CameraPosition

fun CameraPosition.toMapbox(): CameraOptions = CameraOptions(
    center = Point.fromLngLat(longitude, latitude),
    zoom = zoom,
    bearing = bearing,
    pitch = tilt,
)
