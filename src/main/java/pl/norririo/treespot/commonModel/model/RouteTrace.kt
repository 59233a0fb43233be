/*
 * Pairs a route identity with its trace split into segments and exposes every point flattened in
 * segment order.
 */
package pl.norririo.treespot.commonModel.model

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt

@Serializable
class RouteTrace(
    val id: RouteIdentity,
    val segments: List<TraceSegment>,
) {
    companion object {
        /**
         * Wraps all points in one segment, so allPoints equals points.
         */
        fun single(id: RouteIdentity, points: List<LatLngAlt>): RouteTrace =
            RouteTrace(id, listOf(TraceSegment(points)))
    }

      /** Concatenated points from all segments. */
    val allPoints: List<LatLngAlt> = segments.flatMap { it.points }

}
