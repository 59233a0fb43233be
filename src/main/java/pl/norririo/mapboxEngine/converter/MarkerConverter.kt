/*
 * Converts marker settings between the engine's MarkerOptions and Marker types and Mapbox point
 * annotations, in both directions. zIndex maps to the symbol sort key, and AnchorType maps to
 * IconAnchor. toMapBoxOptions builds new options, while apply and update overwrite opacity,
 * anchor, sort key and position on existing objects, leaving icon and draggable unchanged.
 */
package pl.norririo.mapboxEngine.converter

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions

/**
 * The icon is passed only by name here, not as the bitmap.
 */
internal fun MarkerOptions<Bitmap>.toMapBoxOptions(iconName: String): PointAnnotationOptions =
    PointAnnotationOptions()
        .withPoint(position.toMapboxLatLng())
        .withIconImage(iconName)
        .withIconAnchor(anchorType.toMapbox())
        .withSymbolSortKey(zIndex.toDouble())
        .withIconOpacity(opacity.toDouble())
        .withDraggable(isDraggable)

/**
 * Changes the receiver itself and returns it, so calls can be chained.
 */
internal fun PointAnnotationOptions.apply(markerOptions: MarkerOptions<Bitmap>): PointAnnotationOptions {
    return apply {
        setIconOpacity(markerOptions.opacity.toDouble())
        setIconAnchor(markerOptions.anchorType.toMapbox())
        setSymbolSortKey(markerOptions.zIndex.toDouble())
        withPoint(markerOptions.position.toMapboxLatLng())
    }
}

internal fun PointAnnotation.update(options: MarkerOptions<Bitmap>) {
    setIconOpacity(options.opacity.toDouble())
    setIconAnchor(options.anchorType.toMapbox())
    setSymbolSortKey(options.zIndex.toDouble())
    setPoint(options.position.toMapboxLatLng())
}

internal fun PointAnnotation.toEngineOptions(
    icon: Bitmap,
    anchorType: AnchorType,
    tag: Any?
): MarkerOptions<Bitmap> {
    // A missing sort key falls back to zIndex 0f, and a stored 3.0 comes back as 3f.
    return MarkerOptions(
        point.toLatLngAlt(),
        icon,
        anchorType,
        tag,
        zIndex = symbolSortKey?.toFloat() ?: 0f
    )
}

internal fun PointAnnotation.toEngineMarker(
    bitmapWidth: Int,
    bitmapHeight: Int,
    anchorType: AnchorType,
    tag: Any?
) = Marker(
    point.toLatLngAlt(),
    bitmapHeight,
    bitmapWidth,
    anchorType,
    tag,
    id
)

/**
 * The when is exhaustive, so a new AnchorType value will not compile until it is mapped here.
 */
internal fun AnchorType.toMapbox(): IconAnchor =
    when (this) {
        // ANCHORED places the marker position at the icon's bottom edge.
        AnchorType.ANCHORED -> IconAnchor.BOTTOM
        AnchorType.CENTERED -> IconAnchor.CENTER
    }
