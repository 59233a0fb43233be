/*
 * Converts a tapped LatLng to the Mapbox type and returns what the engine's
 * featuresInPoint.inPoint reports for that point.
 */
package pl.norririo.mapboxEngine

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapboxEngine.converter.toMapboxLatLng

internal class MapboxMapEngineInitializeClicksElementClosure4x1(
    private val engine: MapboxMapEngine
) : suspend (LatLng) -> Boolean {

    override suspend fun invoke(lng: LatLng): Boolean = engine.featuresInPoint.inPoint(lng.toMapboxLatLng())

}
