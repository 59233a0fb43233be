/*
 * Loads the trips whose ids were clicked at a map position and pairs them with that position. The
 * query keeps only items of type trip whose id is among the given ids, so ids of other item types
 * match nothing.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Trips selected by a click on the map.
 */
class SelectedTripRepository(
    private val appTripRepository: AppTripRepository,
) {

    /** The trips [tripsIds] clicked at [position] */
    suspend fun getFor(position: LatLng, tripsIds: List<ItemId>): SelectedAppTrips {
        // An empty id list returns no trips without querying the repository, and the position is
        // still kept.
        if (tripsIds.isEmpty()) return SelectedAppTrips(emptyList(), position)
        val sql = ItemSqlBuilder()
            .withSimple()
            .filterByType { FilterOption.EQ(it, ItemType.TRIP) }
            .filterById { FilterOption.IN(it, tripsIds.map(ItemId::rawValue)) }
            .buildSql()
        // The result holds whatever the repository returns for the query, together with the
        // clicked position.
        return SelectedAppTrips(appTripRepository.getTrips(sql), position)
    }
}
