/*
 * Keeps a fixed list of route segments, indexes them by id and, unless disabled, gives each
 * segment the northeast and southwest corners of the box around its internal points. The nodes and
 * style map are empty by default, and subclasses can override them.
 */
package pl.norririo.treespot.coretreespotbridge.router

import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap

open class Router(val allSegments: List<RouteSegment>, calculateBounds: Boolean = true) {

    /**
     * If two segments share an id, the later one in allSegments replaces the earlier one.
     */
    val segmentMap = HashMap<Int, RouteSegment>().apply {
        allSegments.map {
            put(it.id, it)
        }
    }
    open val nodes: List<RouteNode> = listOf()
    open val styleMap = SegmentStylesMap(mapOf())

    init {
        // Each segment's bounding box is derived from its internal points.
        if (calculateBounds) {
            allSegments.forEach { segment ->
                LatLngBounds.builder().let { builder ->
                    segment.internalPoints.forEach {
                        builder.include(it.latLong)
                    }
                    // build() throws IllegalStateException when a segment has no internal points,
                    // so each segment needs at least one point whenever bounds are calculated.
                    builder.build().let { bounds ->
                        segment.northEast = bounds.northeast.toLatLng()
                        segment.southWest = bounds.southwest.toLatLng()
                    }
                }

            }
        }
    }
}
