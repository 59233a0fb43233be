package pl.norririo.library.navigationEngine.math.distances

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.units.distance.Distance

/**
 * Distances along a trace, between its points given by index.
 */
internal interface RouteDistances {
    val wholeDistance: Distance

    fun fromIndexToEnd(index: Int): Distance

    fun fromStartToIndex(index: Int): Distance

    /**
     * Indices are positions in the trace's point list; every distance here follows the trace
     * rather than a straight line between points.
     */
    fun fromIndexToIndex(startIndex: Int, endIndex: Int): Distance

    /**
     * The point of the trace that lies [distance] from its start, measured along the trace.
     */
    fun closestPointForDistance(distance: Distance): ClosestPoint
}
