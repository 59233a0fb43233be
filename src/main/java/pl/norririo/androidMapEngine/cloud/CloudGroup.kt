/*
 * Keeps one map cloud: a frame view that floats over the map, an optional bound marker and a
 * geographic position whose setter shows or hides the frame. Callers set the position and then
 * pass the projected screen point to moveTo, which places the frame's bottom centre at that point,
 * shifted by topMargin. defaultTopMarginPolicy derives that shift from the marker's icon height.
 * Equality and hash code use only the tag, so two groups with the same tag count as the same cloud
 * in sets and lists.
 */
package pl.norririo.androidMapEngine.cloud

import android.graphics.PointF
import android.view.ViewGroup
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker

/**
 * [root] is the cloud_frame that is moved over the map, shown and hidden; [containerView] is the cloud's own layout
 * inside it, which the clouds bind.
 */
class CloudGroup internal constructor(
    internal val root: ViewGroup,
    val containerView: ViewGroup,
    val tag: String,
    val topMarginPolicy: (Marker?) -> Int
) {
    internal var bindedMarker: Marker? = null

    /**
     * Visibility follows the position: null hides the root frame and any other value shows it.
     */
    internal var position: LatLng? = null
        set(value) {
            field = value
            if (value == null) {
                root.hideView()
            } else {
                root.showView()
            }
        }

    internal var topMargin = 0

    internal val hasPosition get() = position != null

    /**
     * A null point is ignored. The move is posted to the view's queue, so the width and height
     * used are the ones the frame has when the block runs, not when moveTo is called.
     */
    internal fun moveTo(point: PointF?) {
        point ?: return
        root.post {
            // Centres the frame horizontally and puts its bottom edge at point.y before adding
            // topMargin. For example, point (200, 500), a 100x60 frame and topMargin -20 give
            // x=150 and y=420.
            root.x = point.x - (root.width / 2)
            root.y = point.y - (root.height) + topMargin
        }
    }

    fun onClick(function: () -> Unit) {
        containerView.onClick {
            function()
        }
    }

    /**
     * Returns true only when a marker is bound and the list no longer contains it, as judged by
     * Marker's equals. With no bound marker it returns false.
     */
    fun bindedMarkerDisappeared(remainingMarkers: List<Marker>): Boolean {
        val bindedMarker = bindedMarker ?: return false
        return remainingMarkers.contains(bindedMarker).not()
    }

    companion object {
        /**
         * Negative values lift the cloud above the icon, using integer division. For a 90 px icon,
         * a centred anchor gives -30 and any other anchor gives -60. A null marker gives 0.
         */
        val defaultTopMarginPolicy: (Marker?) -> Int = { marker ->
            if (marker != null) {
                if (marker.anchorType == AnchorType.CENTERED) {
                    -marker.iconHeight.div(3)
                } else {
                    -marker.iconHeight.times(2).div(3)
                }
            } else {
                0
            }
        }
    }

    /**
     * Only the tag is compared, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CloudGroup) return false

        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

}
