package pl.norririo.mapboxEngine

import android.graphics.PointF
import kotlin.jvm.internal.FunctionReferenceImpl
import pl.norririo.library.latLngAlt.LatLng

// Bound reference to MapboxView::mapToScreenPixels
internal class MapboxViewCloudContainerClosure2x1(
    receiver: Any
) : FunctionReferenceImpl(1, receiver, MapboxView::class.java, "mapToScreenPixels", "mapToScreenPixels(Lpl/norririo/library/latLngAlt/LatLng;)Landroid/graphics/PointF;", 0), Function1<LatLng, PointF> {
    override fun invoke(p1: LatLng): PointF =
        (this.receiver as MapboxView).mapToScreenPixels(p1)
}
