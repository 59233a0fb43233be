/*
 * Wraps a receiver as a function that maps a nullable LatLng to screen pixels.
 */
package pl.norririo.mapboxEngine

import android.graphics.PointF
import pl.norririo.library.latLngAlt.LatLng

// Bound reference to MapboxView::mapToScreenPixels
internal class MapboxViewCloudContainerClosure2x1(
    private val receiver: Any
) : Function1<LatLng?, PointF?> {
    /**
     * Throws ClassCastException unless the receiver is a MapboxView.
     */
    override fun invoke(p1: LatLng?): PointF? =
        (this.receiver as MapboxView).mapToScreenPixels(p1)
}
