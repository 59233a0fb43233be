/*
 * Finds which trips run over the clicked segments by querying trips filtered to the clicked
 * segment ids and to the caller's modifiers, then returns their ids together with the unchanged
 * click position.
 */
package pl.norririo.treespot.guideCommon.segment.selected

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideCommon.trip.SelectedTrips
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/** Route segments the user clicked on the map at [position] */
data class SelectedSegments(val segmentIds: List<Int>, val position: LatLng) {

    /** The trips going along the clicked segments, among those the modifiers select */
    suspend fun getSelectedTrips(tripRepository: TripRepository, modifiers: List<ItemModifier>): SelectedTrips {
        // With no clicked segments no query runs, and the result is an empty trip list that still
        // carries the position.
        if (segmentIds.isEmpty()) return SelectedTrips(emptyList(), position)
        val builder = ItemSqlBuilder()
            .withSimple()
            .filterByType { FilterOption.EQ(it, ItemType.TRIP) }
            .filterBySegmentId { FilterOption.IN(it, segmentIds) }
        builder.addDistinct()
        // SqlItemModifierCreator merges the caller's modifiers into the segment query before the
        // trips are read.
        val trips = tripRepository.getTrips(SqlItemModifierCreator.createSql(builder, modifiers))
        // distinct() keeps each trip id once even when the query returns a trip several times.
        return SelectedTrips(trips.map { it.id }.distinct(), position)
    }
}
