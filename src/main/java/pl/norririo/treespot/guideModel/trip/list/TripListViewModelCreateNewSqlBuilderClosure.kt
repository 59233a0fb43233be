/*
 * Filter used for the trip list query: given the item type column name, it builds an equality
 * condition matching trips.
 */
package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

// Restricts the item type column to trips.
internal object TripListViewModelCreateNewSqlBuilderClosure : (String) -> FilterOption {
    override fun invoke(it: String): FilterOption = FilterOption.EQ(it, ItemType.TRIP)
}
