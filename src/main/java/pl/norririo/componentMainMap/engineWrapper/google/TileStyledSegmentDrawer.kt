/*
 * Renders styled segments as one Google Maps tile overlay at a fixed z-index. draw builds a
 * stylist keyed by segment id and a tile provider from the list, then replaces the current overlay
 * on the map thread, while clear removes it. lastSegments changes at once, but overlay changes
 * happen later in posted blocks.
 */
package pl.norririo.componentMainMap.engineWrapper.google

import android.graphics.Color
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.framework.core_treespot_framework.router.tile.RouterTileProvider
import pl.norririo.googleEngine.GoogleMapView
import pl.norririo.library.viewUtilsLibrary.color.ColorValue
import pl.norririo.treespot.commonMap.segmentDrawer.shared.StyledSegmentDrawer
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.StyledSegment

class TileStyledSegmentDrawer(
    mapView: GoogleMapView,
    private val zIndex: Float,
) : StyledSegmentDrawer<GoogleMapView>(mapView) {

    private var segmentsOverlay: TileOverlay? = null

    private var lastSegments: List<StyledSegment> = emptyList()

    override fun draw(segments: List<StyledSegment>?) {
        if (segments == null) {
            clear()
            return
        }

        // Structural list equality skips rebuilding for identical input; because lastSegments
        // starts empty, a first call with an empty list draws nothing.
        if (segments == lastSegments) {
            return
        }

        lastSegments = segments

        val defaultSegmentStyle = SegmentStyle(
            color = ColorValue.fromColor(Color.BLACK, false),
            lineType = LineType.NORMAL,
        )

        val stylist = RouterStylist.PredefinedStylist(
            styleMap = segments.associateBy(StyledSegment::id)
                .mapValues { (_, segment) ->
                    segment.styles
                },
            defaultStyle = defaultSegmentStyle,
        )

        val tileProvider = RouterTileProvider(segments, stylist)

        val tileOverlay = TileOverlayOptions()
            .tileProvider(tileProvider)

        // Swap in the new overlay before dropping the previous one
        mapView.postOnGoogleMap {
            val googleMap = this
            // Read inside the posted block so that, when several draws are queued, each removes
            // whatever overlay the one before it installed.
            val previousOverlay = segmentsOverlay
            segmentsOverlay = googleMap.addTileOverlay(tileOverlay.zIndex(zIndex))
            previousOverlay?.remove()
        }
    }

    private fun clear() {
        // Resetting here means a later draw with the list used before the clear rebuilds the
        // overlay instead of being skipped.
        lastSegments = emptyList()
        mapView.postOnGoogleMap {
            segmentsOverlay?.clearTileCache()
            segmentsOverlay?.remove()
            segmentsOverlay = null
        }
    }
}
