/*
 * Turns a sort modifier into an ordering on an ItemSqlBuilder. The modifier's subtype picks which
 * builder sort method runs, and each call passes a lambda. That lambda turns the column name the
 * builder hands it into an ascending or descending SortOption.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class SqlSortItemModifierHandler {
    /**
     * Works by changing sqlBuilder in place and returns nothing.
     */
    fun handle(modifier: ItemModifier.Sort, sqlBuilder: ItemSqlBuilder) {
        // ClosestStartDate, EventsByMinDays and Rating have empty branches, so the builder gets no
        // ordering for them. Only Name adds the "COLLATE LOCALIZED" flag.
        when (modifier) {
            is ItemModifier.Sort.Name -> sqlBuilder.sortByName { toSortOption(modifier, it, "COLLATE LOCALIZED") }
            is ItemModifier.Sort.ClosestStartDate -> {}
            is ItemModifier.Sort.StartDate -> sqlBuilder.sortByDateStart { toSortOption(modifier, it) }
            is ItemModifier.Sort.ModifyDate -> sqlBuilder.sortByDateModify { toSortOption(modifier, it) }
            is ItemModifier.Sort.CreateDate -> sqlBuilder.sortByDateAdd { toSortOption(modifier, it) }
            is ItemModifier.Sort.UserLocation -> sqlBuilder.sortByDistanceFromUser(modifier.latLngAlt as LatLng) { toSortOption(modifier, it) }
            is ItemModifier.Sort.EventsByMinDays -> {}
            is ItemModifier.Sort.Length -> sqlBuilder.sortByTripDistance { toSortOption(modifier, it) }
            is ItemModifier.Sort.Duration -> sqlBuilder.sortByTripDuration { toSortOption(modifier, it) }
            is ItemModifier.Sort.Weight -> sqlBuilder.sortByWeight { toSortOption(modifier, it) }
            is ItemModifier.Sort.Recommended -> sqlBuilder.sortByRecommended { toSortOption(modifier, it) }
            is ItemModifier.Sort.Category -> sqlBuilder.sortByCategoryId { toSortOption(modifier, it) }
            is ItemModifier.Sort.Rating -> {}
        }
    }

    /**
     * The direction comes only from sort.ascending. For example, an ascending Name sort given
     * column "name" yields ASC("name", "COLLATE LOCALIZED"). Every other caller keeps the empty
     * default flag.
     */
    private fun toSortOption(sort: ItemModifier.Sort, column: String, flag: String = ""): SortOption {
        return if (sort.ascending) SortOption.ASC(column, flag) else SortOption.DESC(column, flag)
    }
}
