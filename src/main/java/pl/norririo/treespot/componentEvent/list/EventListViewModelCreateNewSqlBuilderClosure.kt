/*
 * Given a column name, builds an equality filter option that matches the event item type.
 */
package pl.norririo.treespot.componentEvent.list

import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

// Filters the item type column to events.
internal object EventListViewModelCreateNewSqlBuilderClosure : (String) -> FilterOption {
    override fun invoke(it: String): FilterOption = FilterOption.EQ(it, ItemType.EVENT)
}
