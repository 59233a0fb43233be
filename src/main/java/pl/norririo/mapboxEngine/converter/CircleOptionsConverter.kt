package pl.norririo.mapboxEngine.converter

import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationOptions
import pl.norririo.mapEngine.circle.CircleOptions

/**
 * A circle whose radius in meters is turned into screen pixels with [metersPerPixel]; without a stroke colour the
 * circle has no stroke.
 */
internal fun CircleOptions.toMapboxFillOptions(metersPerPixel: Double): CircleAnnotationOptions = CircleAnnotationOptions()
    .withPoint(center.toMapboxLatLng())
    .withCircleRadius(radius.inMeters / metersPerPixel)
    .withCircleColor(fillColor.toMapboxColor())
    .withCircleOpacity(getFloatAlphaFromColor(fillColor).toDouble())
    .withCircleStrokeColor((strokeColor ?: fillColor).toMapboxColor())
    .withCircleStrokeWidth(if (strokeColor != null) strokeWidth else 0.0)
