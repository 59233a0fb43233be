/*
 * Models one routed stretch of map as an ordered list of route points between a start and an end
 * node, with a weight that starts as its distance. splitInPoint finds the sub-segment nearest a
 * given position and projects the position onto it. It then builds two new segments joined by a
 * middle node and shares the weight between them by length. Once middleNode is set, weightFromNode
 * and oppositeTo answer through that middle node instead of the original ends. setPoints keeps
 * internalPoints and currentPoints in step.
 */
package pl.norririo.treespot.coretreespotbridge.router.segment

import pl.norririo.framework.core.annotation.SameAsiOS
import pl.norririo.library.baseEntity.Entity
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint

/**
 * Equality and hashCode use only id, so a copy or another segment with the same id counts as
 * equal. copy() copies only the constructor properties, which is why getCopy sets the body fields
 * by hand.
 */
data class RouteSegment(var endNode: RouteNode? = null, var middleNode: RouteNode? = null, var startNode: RouteNode? = null, override val id: Int, override var northEast: LatLng? = null, override var southWest: LatLng? = null, var color: Int = 0, var distance: Double = 0.0, override var zoom: Int = 0) : Entity(id), MapSegment {
    var startNodeId: Int = 0
    var endNodeId: Int = 0
    var hidden: Boolean = false
    /**
     * Set from distance at construction; splitInPoint sets each half's weight to a share of this
     * value.
     */
    var weight: Double
    internal var internalPoints: MutableList<RoutePoint> = mutableListOf()
    /**
     * Exposed through points; setPoints stores the passed list here and a separate mutable copy in
     * internalPoints.
     */
    var currentPoints: List<RoutePoint> = mutableListOf()

    init {
        // Currently just take distance
        weight = distance
    }
    override val points: List<MapPoint>
        get() = currentPoints

    /**
     * first() and last() throw NoSuchElementException when the segment has no points.
     */
    override val firstPoint: RoutePoint
        get() = internalPoints.first()

    override val lastPoint: RoutePoint
        get() = internalPoints.last()

    fun getCopy(): RouteSegment {
        var copySegment = copy()
        copySegment.startNodeId = startNodeId
        copySegment.endNodeId = endNodeId
        copySegment.hidden = hidden
        copySegment.weight = weight
        // Gives the copy its own mutable point list, so adding points to one segment does not
        // change the other.
        copySegment.setPoints(internalPoints)
        return copySegment
    }
    val rawPoints
        get() = internalPoints

    fun setPoints(list: List<RoutePoint>) {
        internalPoints = list.toMutableList()
        currentPoints = list
    }

    override fun intersectsCoordinateRegion(): Boolean {
        // Returns true only when northEast is neither west nor south of southWest; a missing
        // corner counts as 0.0 on both axes.
        if (northEast?.longitude ?: 0.0 < southWest?.longitude ?: 0.0) {
            return false
        }
        else if (northEast?.latitude ?: 0.0 < southWest?.latitude ?: 0.0) {
            return false
        }
        else if (southWest?.longitude ?: 0.0 > northEast?.longitude ?: 0.0) {
            return false
        }
        else if (southWest?.latitude ?: 0.0 > northEast?.latitude ?: 0.0) {
            return false
        }
        else {
            return true
        }
    }

    /**
     * Measures to the nearest stored point rather than to the line between points, and gives 0 m
     * when no nearest point is found.
     */
    fun distanceToPoint(point: LatLngAlt): Distance = closestPoint(point)?.distanceToPoint(point) ?: 0.0.meters

    private fun closestPoint(point: LatLngAlt): LatLng? {
        return point.closestPointTo(internalPoints)?.point
    }

    fun splitInPoint(point: LatLngAlt): RouteNode {
        /** Zwraca centralny node tworzący połączenie dwóch segmentów. */

        var closestSubsegmentIdx = closestSubSegmentIndexToPoint(point = point)

        // Needs at least two points: with fewer the index is 0 and index - 1 is out of range.
        var segmentPoint = point.closestPointBetween(internalPoints[closestSubsegmentIdx], internalPoints[closestSubsegmentIdx - 1])

        var middleNode = RouteNode(position = segmentPoint, id = -1)
        var segment1 = RouteSegment(id = -1)
        var segment2 = RouteSegment(id = -2)

        segment1.startNode = startNode
        segment1.endNode = middleNode
        segment2.startNode = middleNode
        segment2.endNode = endNode

        var segmentThroughPoint = RoutePoint(latitude = segmentPoint.latitude, longitude = segmentPoint.longitude, id = -1)
        // The second half begins at the projected point, and the loop below appends the original
        // points after it.
        segment2.internalPoints.add(segmentThroughPoint)

        var distance1 = 0.0
        var distance2 = 0.0

        var previousPoint: RoutePoint? = null
        // Points before the index go to segment1 and the rest to segment2. Each half sums the gaps
        // between its own consecutive points. Example: points A,B,C,D with B–C nearest gives index
        // 2, segment1 A,B,P and segment2 P,C,D.
        internalPoints.forEachIndexed { index, point ->
            val distance = previousPoint?.distanceToPoint(secondPoint = point)?.inMeters ?: -1.0

            println("Point $point lastPoint $lastPoint distance $distance")
            if (index < closestSubsegmentIdx) {
                segment1.internalPoints.add(point)
                if (previousPoint != null) {
                    distance1 += distance
                }
            }

            if (index >= closestSubsegmentIdx) {
                segment2.internalPoints.add(point)

                if (index > closestSubsegmentIdx) {
                    if (previousPoint != null) {
                        distance2 += distance
                    }
                }
            }
            previousPoint = point
        }

        segment1.internalPoints.add(segmentThroughPoint)
        // Adds the legs to the projected point P: distance1 = AB + BP and distance2 = PC + CD.
        // With weight 10, distance1 3 and distance2 1, the weights become 7.5 and 2.5.
        distance1 += segmentPoint.distanceToPoint(secondPoint = internalPoints[closestSubsegmentIdx - 1]).inMeters
        distance2 += segmentPoint.distanceToPoint(secondPoint = internalPoints[closestSubsegmentIdx]).inMeters

        var totalDist = distance1 + distance2

        // A zero total length gives both halves zero weight instead of dividing by zero.
        var multiplier1 = if (totalDist == 0.0) 0.0 else distance1 / totalDist
        var multiplier2 = if (totalDist == 0.0) 0.0 else distance2 / totalDist

        segment1.weight = weight * multiplier1
        segment2.weight = weight * multiplier2

        println("Multiplier1 $multiplier1")
        println("Multiplier2 $multiplier2")

        segment1.currentPoints = segment1.internalPoints
        segment2.currentPoints = segment2.internalPoints

        middleNode.segments?.add(segment1)
        middleNode.segments?.add(segment2)

        // The original segment keeps its points; it only records the middle node that later
        // lookups go through.
        this.middleNode = middleNode

        return middleNode
    }

    /**
     * Returns the index of the later point of the nearest consecutive pair, which is 1 or more
     * when there are at least two points. The -1 start value marks that no pair has been measured
     * yet. Ties keep the earlier pair.
     */
    fun closestSubSegmentIndexToPoint(point: LatLngAlt): Int {
        var minimumDistance = -1.0
        var segmentToSplitIndex = 0
        var lastPoint: RoutePoint? = null
        internalPoints.forEachIndexed { index, routePoint ->
            if (lastPoint != null) {
                val distance = point.distanceToPointBetween(pointA = routePoint, pointB = lastPoint!!).inMeters
                if (distance < minimumDistance || minimumDistance < 0.0) {
                    minimumDistance = distance
                    segmentToSplitIndex = index
                }
            }
            lastPoint = routePoint
        }
        return segmentToSplitIndex
    }

    @SameAsiOS
    fun weightFromNode(node: RouteNode): Double {
        return middleNode?.let { middleNode ->
            val subsegment = middleNode.segmentToNode(node = node)!!
            subsegment.weight
        } ?: weight
    }

    @SameAsiOS
    fun oppositeTo(nodeId: Int): RouteNode? {
        // After a split, the neighbour of any node other than the middle one is the middle node.
        // An id matching neither end returns null.
        if (middleNode != null) {
            return if (middleNode?.id != nodeId) {
                middleNode
            } else {
                null
            }
        } else if (startNode?.id == nodeId) {
            return endNode
        } else if (endNode?.id == nodeId) {
            return startNode
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        return other is RouteSegment && id == other.id
    }

    override fun hashCode(): Int = id
    companion object {
        // Returns the point of the given segments that is the nearest to the given point
        fun findNearestPoint(point: LatLngAlt, segments: List<RouteSegment>): LatLngAlt {
            // Stays at (0, 0) when the segments hold no points; otherwise the first point found at
            // the smallest distance wins.
            var closestPoint: LatLngAlt = BaseLatLngAlt(0.0, 0.0)
            var closestDist = Double.MAX_VALUE
            segments.forEach {
                it.internalPoints.forEach {
                    val distance = point.distanceToPoint(it)
                    if (distance.inMeters < closestDist) {
                        closestDist = distance.inMeters
                        closestPoint = it
                    }
                }
            }

            return closestPoint
        }
    }


}
