/*
 * Builds Mapbox polyline annotation options from engine polyline options, converting each point,
 * turning the color into an RGBA string, and widening width and offset to Double.
 */
package pl.norririo.mapboxEngine.converter

import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import pl.norririo.mapEngine.polyline.PolylineOptions

internal fun PolylineOptions.toMapboxLineOptions(): PolylineAnnotationOptions = PolylineAnnotationOptions()
    .withPoints(points.map { it.toMapboxLatLng() })
    .withLineColor(color.toMapboxColor())
    .withLineWidth(width.toDouble())
    .withLineOffset(offset.toDouble())
