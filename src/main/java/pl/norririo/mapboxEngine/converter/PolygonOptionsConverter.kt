/*
 * Maps engine polygon options and packed ARGB color ints onto the forms that Mapbox annotations
 * take.
 */
package pl.norririo.mapboxEngine.converter

import android.graphics.Color
import com.mapbox.maps.extension.style.utils.ColorUtils
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import pl.norririo.mapEngine.polygon.PolygonOptions

/**
 * Wraps all the points in one outer list, so the polygon gets a single ring.
 */
internal fun PolygonOptions.toMapboxFillOptions(): PolygonAnnotationOptions = PolygonAnnotationOptions()
    .withPoints(listOf(points.map { it.toMapboxLatLng() }))
    .withFillColor(fillColor.toMapboxColor())

internal fun Int.toMapboxColor() = ColorUtils.colorToRgbaString(this)
internal fun getFloatAlphaFromColor(fillColor: Int): Float {
    // Alpha in 0..255 maps to 0..1, e.g. 128 gives about 0.502.
    return Color.alpha(fillColor) / 255f
}
