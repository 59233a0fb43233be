/*
 * Read-only holder that pairs a marker with its height, width, anchor type, nullable tag and typed
 * options.
 */
package pl.norririo.mapEngine.marker

class MarkerCreateInfo<T, Marker_Icon>(
    val marker: T,
    val height: Int,
    val width: Int,
    val anchorType: AnchorType,
    val tag: Any?,
    val markerOptions: MarkerOptions<Marker_Icon>,
)
