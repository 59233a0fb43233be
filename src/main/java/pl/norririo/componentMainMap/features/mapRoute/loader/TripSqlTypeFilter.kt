package pl.norririo.componentMainMap.features.mapRoute.loader

import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/** Filter of the item queries keeping the trips */
internal val tripSqlTypeFilter: (String) -> FilterOption = { column -> FilterOption.EQ(column, ItemType.TRIP) }
