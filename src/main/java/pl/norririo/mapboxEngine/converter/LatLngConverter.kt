/*
 * Converts between Mapbox GeoJSON points and bounds and the library's coordinate types. Mapbox
 * points take longitude first, so each conversion swaps the order. A point without altitude gets
 * UNKNOWN_ALTITUDE.
 */
package pl.norririo.mapboxEngine.converter

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds

fun Point.toLatLng(): LatLng = LatLng.create(latitude(), longitude())

fun Point.toLatLngAlt(): LatLngAlt =
    LatLngAlt.create(latitude(), longitude(), if (hasAltitude()) altitude() else LatLngAlt.UNKNOWN_ALTITUDE)

fun LatLng.toMapboxLatLng(): Point = Point.fromLngLat(longitude, latitude)

fun CoordinateBounds.toMapBounds(): MapBounds = MapBounds.create(southwest.toLatLng(), northeast.toLatLng())
