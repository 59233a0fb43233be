/*
 * Turns library marker options with a bitmap icon into Google marker options, and gives each
 * anchor type its fractional icon coordinates.
 */
package pl.norririo.googleEngine.extensions

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions as GoogleMarkerOptions
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.MarkerOptions

internal val AnchorType.x: Float
    get() = when (this) {
        AnchorType.ANCHORED -> 0.5f
        AnchorType.CENTERED -> 0.5f
    }

/**
 * Anchored puts the bottom middle of the icon on the position (0.5, 1.0), while centered puts the
 * icon's centre there (0.5, 0.5).
 */
internal val AnchorType.y: Float
    get() = when (this) {
        AnchorType.ANCHORED -> 1.0f
        AnchorType.CENTERED -> 0.5f
    }

internal fun MarkerOptions<Bitmap>.asGoogleOptions() = GoogleMarkerOptions()
    .icon(BitmapDescriptorFactory.fromBitmap(icon))
    .position(position.toGoogleLatLng())
    .zIndex(zIndex)
    .alpha(opacity)
    .anchor(anchorType.x, anchorType.y)
