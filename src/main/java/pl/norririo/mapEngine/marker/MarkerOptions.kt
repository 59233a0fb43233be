/*
 * Mutable settings for one marker with an icon of generic type T, where tag, opacity, zIndex,
 * iconId and dragging have defaults.
 */
package pl.norririo.mapEngine.marker

import pl.norririo.library.latLngAlt.LatLng

data class MarkerOptions<T>(
    var position: LatLng,
    var icon: T,
    var anchorType: AnchorType,
    var tag: Any? = null,
    var opacity: Float = 1.0F,
    var zIndex: Float = 0.0f,
    var iconId: String? = null,
    var isDraggable: Boolean = false
)
