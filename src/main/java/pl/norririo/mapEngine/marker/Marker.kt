/*
 * Describes a map marker and turns it into MarkerOptions with a caller-supplied icon; equality and
 * hashing ignore position, so a moved marker still equals itself.
 */
package pl.norririo.mapEngine.marker

import pl.norririo.library.latLngAlt.LatLng

data class Marker(
    val position: LatLng,
    val iconHeight: Int,
    val iconWidth: Int,
    val anchorType: AnchorType,
    val tag: Any?,
    val id: Long,
) {
    fun <T> toOptions(icon: T): MarkerOptions<T> {
        return MarkerOptions(
            position = position,
            icon = icon,
            anchorType = anchorType,
            tag = tag,
        )
    }


    /**
     * Built from every constructor field except position; equals compares only this.
     */
    private val identifier: MarkerIdentifier = MarkerIdentifier(
        iconHeight = iconHeight,
        iconWidth = iconWidth,
        anchorType = anchorType,
        tag = tag,
        id = id
    )


    override fun equals(other: Any?): Boolean {
        return if (other is Marker) {
            other.identifier == identifier
        } else {
            false
        }
    }

    /**
     * Hashes the same five fields as identifier, so markers differing only in position hash alike.
     */
    override fun hashCode(): Int {
        var result = iconHeight
        result = 31 * result + iconWidth
        result = 31 * result + anchorType.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

}
