package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/** Filter of the item type column to trips */
internal val tripSqlFilter: (String) -> FilterOption = { column -> FilterOption.EQ(column, ItemType.TRIP) }

/** Filter of the item type column to places */
internal val placeSqlFilter: (String) -> FilterOption = { column -> FilterOption.EQ(column, ItemType.PLACE) }
