/*
 * Base for drawers that render styled segments onto a typed map view.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.shared

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.treespot.guideCommon.segment.StyledSegment

abstract class StyledSegmentDrawer<MapView : AndroidMapView>(protected val mapView: MapView) {
    /**
     * The list may be null; each subclass decides how to handle that.
     */
    abstract fun draw(segments: List<StyledSegment>?)
}
