/*
 * Translates item modifiers into calls on an ItemSqlBuilder and then builds the raw query.
 * createSql feeds every modifier, in list order, into the same builder. The filters therefore add
 * up on one query, and builder settings made by earlier modifiers, such as distinct or the limit,
 * stay in place. Sort modifiers go to a separate sort handler. Name and Rating add nothing here
 * and are left to the handlers that work on loaded items.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty

/**
 * Turns item modifiers into the filters, sorts and limit of an item query.
 * Name and rating are left to the out handlers (the database keeps no rating, names are matched without Polish signs).
 */
object SqlItemModifierCreator {

    /**
     * A single sort handler serves every call; the object keeps no builder of its own, and each
     * call works only on the builder it is given.
     */
    private val sortHandler = SqlSortItemModifierHandler()

    /**
     * The given builder is filled and then built here, so callers pass a new builder for each
     * query, as SqlItemModifierHandler does through its factory.
     */
    fun createSql(sqlBuilder: ItemSqlBuilder, itemModifiers: List<ItemModifier>): RawSql {
        itemModifiers.forEach { apply(it, sqlBuilder) }
        return sqlBuilder.buildSql()
    }

    private fun apply(modifier: ItemModifier, sqlBuilder: ItemSqlBuilder) {
        // The branches cover every ItemModifier subtype, with Name and Rating as explicit no-ops,
        // so a new subtype needs a branch here before it can reach the query. Boolean values map
        // to 1 and 0: BooleanParam(5, true) filters param 5 equal to 1, and
        // WithPublicCategory(false) filters public category equal to 0. Category, CategoryIds and
        // WithMultimedia also call addDistinct on the builder.
        when (modifier) {
            is ItemModifier.Sort -> sortHandler.handle(modifier, sqlBuilder)
            is ItemModifier.BooleanParam ->
                sqlBuilder.filterByIntParam(modifier.paramId) { FilterOption.EQ(it, if (modifier.value) 1 else 0) }
            is ItemModifier.Category ->
                sqlBuilder.filterByAnyCategoryId { FilterOption.IN(it, modifier.categories.map { category -> category.id }) }
                    .addDistinct()
            is ItemModifier.CategoryIds ->
                sqlBuilder.filterByAnyCategoryId { FilterOption.IN(it, modifier.ids) }.addDistinct()
            is ItemModifier.ExcludeCategoryIds ->
                sqlBuilder.filterByMainCategoryId { FilterOption.NIN(it, modifier.ids) }
            is ItemModifier.Difficulty ->
                if (modifier.difficulty != TripDifficulty.UNDEFINED) {
                    // UNDEFINED adds no filter. isValid already rejects it, so this check only
                    // matters when a modifier reaches here without being validated.
                    sqlBuilder.filterByTripDifficulty { FilterOption.EQ(it, modifier.difficulty.level) }
                }
            is ItemModifier.Distance -> sqlBuilder.filterByTripDistance {
                // Distances are compared in kilometres: Distance(2000 m, 5000 m) becomes BETWEEN
                // 2.0 and 5.0.
                FilterOption.BETWEEN(it, modifier.pickedFrom.inKilometers, modifier.pickedTo.inKilometers)
            }
            is ItemModifier.Duration -> sqlBuilder.filterByTripDuration {
                // Durations are compared in whole minutes, truncated, so 90 s to 150 s becomes
                // BETWEEN 1 and 2.
                FilterOption.BETWEEN(it, modifier.pickedFrom.inWholeMinutes, modifier.pickedTo.inWholeMinutes)
            }
            is ItemModifier.EnumParam ->
                sqlBuilder.filterByEnumParam(modifier.paramId) { FilterOption.EQ(it, modifier.optionId) }
            is ItemModifier.EnumParamIds ->
                sqlBuilder.filterByEnumParams(modifier.paramIds) { FilterOption.NOTNULL(it) }
            is ItemModifier.EnumParamValues ->
                sqlBuilder.filterByEnumParam(modifier.paramId) { FilterOption.IN(it, modifier.optionIds) }
            is ItemModifier.ExcludeEmptyParam ->
                sqlBuilder.filterByStringParam(modifier.paramId) { FilterOption.NOTNULL(it) }
            is ItemModifier.Favourites -> sqlBuilder.filterByPlanner()
            is ItemModifier.FloatRangeParam ->
                sqlBuilder.filterByFloatRangeParam(modifier.paramId) { FilterOption.BETWEEN(it, modifier.from, modifier.to) }
            is ItemModifier.IntRangeParam ->
                sqlBuilder.filterByIntRangeParam(modifier.paramId) { FilterOption.BETWEEN(it, modifier.from, modifier.to) }
            is ItemModifier.Id -> sqlBuilder.filterById { FilterOption.EQ(it, modifier.itemId.rawValue) }
            is ItemModifier.Ids -> sqlBuilder.filterById { FilterOption.IN(it, modifier.itemIds.map { id -> id.rawValue }) }
            is ItemModifier.Limit -> sqlBuilder.withLimitAndOffset(modifier.limit, -1)
            is ItemModifier.Recommended ->
                sqlBuilder.filterByRecommended { FilterOption.EQ(it, if (modifier.recommended) 1 else 0) }
            is ItemModifier.Related.PlacesRelatedToEvent ->
                sqlBuilder.filterByEventId { FilterOption.EQ(it, modifier.eventId.rawValue) }
            is ItemModifier.Related.TripsRelatedToPlace ->
                sqlBuilder.filterTripsByObjectId { FilterOption.EQ(it, modifier.placeId.rawValue) }
            is ItemModifier.WithMultimedia ->
                sqlBuilder.filterByMultimediaType { FilterOption.EQ(it, modifier.multimediaType.value) }.addDistinct()
            is ItemModifier.WithPosition -> sqlBuilder.filterByHasPosition()
            is ItemModifier.WithPublicCategory ->
                sqlBuilder.filterByPublicCategory { FilterOption.EQ(it, if (modifier.isPublic) 1 else 0) }
            is ItemModifier.DateFromTo -> sqlBuilder.filterByDates(modifier.dateFrom, modifier.dateTo)
            is ItemModifier.Name, is ItemModifier.Rating -> Unit
        }
    }
}
