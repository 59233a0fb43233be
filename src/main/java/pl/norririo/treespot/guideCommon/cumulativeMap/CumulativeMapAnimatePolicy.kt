/*
 * Decides how a cumulative map's camera should move when new route segments or points of interest
 * arrive. Each variant returns a CameraPositionUpdate to apply, or null to leave the camera alone.
 * Variants that frame points pass them to createFromPoints, which picks a single-point zoom or a
 * fit-to-list update. Only ToAll keeps state between calls, so its result depends on which list
 * arrives first.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

@Serializable
sealed class CumulativeMapAnimatePolicy {

    /**
     * Both callbacks return null for any input, so the camera never moves.
     */
    @Serializable
    object None: CumulativeMapAnimatePolicy() {
        override fun newSegments(segments: List<MapSegment>) = null
        override fun newPois(pois: List<LatLngAlt>) = null
    }

    /**
     * Every update goes to the fixed point and zoom, whatever the incoming lists hold.
     */
    @Serializable
    data class Custom(
        val point: LatLng, val zoom: Double
    ): CumulativeMapAnimatePolicy() {
        override fun newSegments(segments: List<MapSegment>): CameraPositionUpdate =
            CameraPositionUpdate.ToPointZoom(point, zoom)
        override fun newPois(pois: List<LatLngAlt>): CameraPositionUpdate =
            CameraPositionUpdate.ToPointZoom(point, zoom)
    }

    /**
     * Segment updates return null, so route changes leave the camera where it is.
     */
    @Serializable
    data class ToPois(
        val padding: Int,
        val zoom: Double,
        val animate: Boolean
    ): CumulativeMapAnimatePolicy() {

        fun createCameraUpdate(
            pois: List<LatLngAlt>
        ): CameraPositionUpdate =
            createFromPoints(
                points = pois,
                padding = padding,
                animate = animate,
                zoom = zoom
            )

        override fun newSegments(segments: List<MapSegment>): CameraPositionUpdate? = null

        override fun newPois(pois: List<LatLngAlt>): CameraPositionUpdate =
            createCameraUpdate(pois)
    }

    @Serializable
    data class ToRouteNetwork (
        val padding: Int,
        val animate: Boolean
    ): CumulativeMapAnimatePolicy() {

        /**
         * Joins each segment's points in order: two segments of 3 points give 6 points and a
         * ToPointList. A single point overall falls back to zoom 10.0, since no zoom is passed.
         */
        fun createCameraUpdate(
            segments: List<MapSegment>
        ): CameraPositionUpdate {
            val points = mutableListOf<LatLngAlt>()
            segments.forEach { points.addAll(it.points) }

            return createFromPoints(points, padding, animate)
        }

        override fun newSegments(segments: List<MapSegment>): CameraPositionUpdate =
            createCameraUpdate(segments)

        override fun newPois(pois: List<LatLngAlt>): CameraPositionUpdate? = null
    }

    @Serializable
    data class ToAll(
        val padding: Int,
        val zoom: Double,
        val animate: Boolean,
    ) : CumulativeMapAnimatePolicy() {

        /**
         * A null list means that kind has not arrived yet, so the other callback returns null.
         */
        internal var currentSegments: List<MapSegment>? = null

        internal var currentPois: List<LatLngAlt>? = null

        /**
         * Segments are stored before the null check, so a later newPois can combine with them.
         */
        override fun newSegments(segments: List<MapSegment>): CameraPositionUpdate? {
            currentSegments = segments
            return currentPois?.let { currentPois ->
                val segmentsPoints = mutableListOf<LatLngAlt>()
                segments.forEach { segmentsPoints.addAll(it.points) }

                createFromPoints(currentPois + segmentsPoints, padding, animate, zoom)
            }
        }

        override fun newPois(pois: List<LatLngAlt>): CameraPositionUpdate? {
            currentPois = pois
            return currentSegments?.let { currentSegments ->
                val segmentsPoints = mutableListOf<LatLngAlt>()
                currentSegments.forEach { segmentsPoints.addAll(it.points) }

                createFromPoints(pois + segmentsPoints, padding, animate, zoom)
            }
        }
    }

    /**
     * Exactly one point gives ToPointZoom at the given zoom. Zero or several points give
     * ToPointList with the padding.
     */
    protected fun createFromPoints(
        points: List<LatLngAlt>,
        padding: Int,
        animate: Boolean,
        zoom: Double = 10.0
    ): CameraPositionUpdate =
        when (points.size) {
            1 -> CameraPositionUpdate.ToPointZoom(
                latLng = points.first(),
                zoom = zoom,
                animate = animate
            )

            else -> CameraPositionUpdate.ToPointList(
                points = points,
                padding = padding,
                animate = animate,
            )
        }

    abstract fun newPois(pois: List<LatLngAlt>): CameraPositionUpdate?
    abstract fun newSegments(segments: List<MapSegment>): CameraPositionUpdate?

    companion object {
        // Frames the whole route network with no padding and no animation.
        val default = ToRouteNetwork(0, false)

        // The zoom only applies when the POI list holds exactly one point.
        fun forSinglePoi(
            zoom: Double = 11.0
        ) = ToPois(0, zoom, false)
    }

}
