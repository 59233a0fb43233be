/*
 * Value key whose generated equality lets Marker compare everything except position.
 */
package pl.norririo.mapEngine.marker

data class MarkerIdentifier(
    val iconHeight: Int,
    val iconWidth: Int,
    val anchorType: AnchorType,
    val tag: Any?,
    val id: Long,
)
