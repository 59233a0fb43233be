/*
 * Turns map load callbacks into an optional camera move, based on which policy it was given:
 * ToRouteNetwork reacts only to loaded segments, ToPois only to loaded points, and map start never
 * moves the camera.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

internal class DefaultCumulativeMapAnimator(
    private val animatePolicy: CumulativeMapAnimatePolicy
) : CumulativeMapAnimator {

    override fun onSegmentsLoaded(segments: List<MapSegment>): CameraPositionUpdate? {
        if (animatePolicy !is CumulativeMapAnimatePolicy.ToRouteNetwork) return null

        return animatePolicy.createCameraUpdate(segments)
    }

    override fun onPoisLoaded(pois: List<LatLngAlt>): CameraPositionUpdate? {
        // A point is dropped if either coordinate is exactly 0.0, so (0.0, 21.0) is removed; if
        // nothing remains, no update is returned.
        val processedPois = pois.filter { it.latitude != 0.0 && it.longitude != 0.0 }

        if (animatePolicy !is CumulativeMapAnimatePolicy.ToPois) return null

        return if (processedPois.isNotEmpty()) animatePolicy.createCameraUpdate(processedPois) else null
    }

    override fun onMapStarted(): CameraPositionUpdate? {
        return null
    }
}
