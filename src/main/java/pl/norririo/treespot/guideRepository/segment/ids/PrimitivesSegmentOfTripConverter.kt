/*
 * Builds SegmentOfTrip pairs from row readers. The constructor indexes the given trips and
 * segments by id once, then convert looks up both ids read from a row; when either is missing it
 * throws in develop builds and returns null otherwise.
 */
package pl.norririo.treespot.guideRepository.segment.ids

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.androidUtilsLibrary.isDevelop
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

class PrimitivesSegmentOfTripConverter(
    trips: List<Trip>,
    segments: List<MapSegment>
) {

    /**
     * If several segments share an id, the last one wins, since associateBy overwrites earlier
     * entries.
     */
    private val segmentsMap = segments.associateBy { mapMapSegment -> mapMapSegment.id }

    /**
     * Keyed by rawValue so the plain id read from a row can be looked up directly; later
     * duplicates win.
     */
    private val tripsMap = trips.associateBy { trip -> trip.id.rawValue }

    fun convert(attributesReader: PrimitivesReader): SegmentOfTrip? {
        val segmentId = attributesReader.getInt("route_segment.id")
        val tripId = attributesReader.getInt("trip_has_route_segment.trip_id")
        val trip = tripsMap[tripId]
        // The trip is checked before the segment, so a row missing both reports only the trip id.
        if (trip == null) {
            if (TreespotApplication.application.isDevelop) {
                throw IllegalArgumentException("Couldn't find trip with id $tripId in collection")
            }
            return null
        }
        val segment = segmentsMap[segmentId]
        if (segment == null) {
            if (TreespotApplication.application.isDevelop) {
                throw IllegalArgumentException("Couldn't find segment with id $segmentId in collection")
            }
            return null
        }

        return SegmentOfTrip(segment, trip)
    }
}
