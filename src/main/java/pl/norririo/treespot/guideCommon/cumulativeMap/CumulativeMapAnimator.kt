package pl.norririo.treespot.guideCommon.cumulativeMap

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/**
 * Tells the camera update that follows what the cumulative map has loaded; null for none.
 */
interface CumulativeMapAnimator {
    fun onSegmentsLoaded(segments: List<MapSegment>): CameraPositionUpdate?
    fun onPoisLoaded(pois: List<LatLngAlt>): CameraPositionUpdate?
    fun onMapStarted(): CameraPositionUpdate?
}
