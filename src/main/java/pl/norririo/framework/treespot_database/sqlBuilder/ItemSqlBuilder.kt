/*
 * Assembles SELECT queries over the item table by chaining calls on one builder: with methods add
 * select columns plus the joins and tables they need, filter methods add conditions (through
 * filterCreator, addFilterOption or raw wheres) or restricting joins, and sort methods and
 * groupById add ordering and grouping. Nearly every method mutates the inherited columns, tables,
 * joins and wheres and returns the same builder, so the final query reflects every call made
 * before it. Many methods read GuideApplicationDatabaseSettings flags at call time, either
 * skipping a column or filter or choosing between two multimedia layouts: the item_has_multimedia
 * link table or a multimedia.item_id column. Item parameters come from per-alias outer joins on
 * the item_has_item_param tables, and translated text is matched against the inherited language.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import java.util.Date
import kotlin.math.abs

import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.framework.treespot_database.MaxClause
import pl.norririo.framework.treespot_database.tables.treespotTable.EnumParamColumns
import pl.norririo.framework.treespot_database.tables.treespotTable.IntParamColumns
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.framework.treespot_database.tables.treespotTable.StringParamColumns
import pl.norririo.framework.treespot_database.types.PlannerType
import pl.norririo.library.androidUtilsLibrary.toDefaultString
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where.SimpleWhere

/**
 * Open so subclasses can add their own columns. Methods that hide inherited ones narrow the return
 * type to ItemSqlBuilder, so chains keep access to the item-specific calls.
 */
open class ItemSqlBuilder : BaseSqlBuilder() {

    /**
     * Base table of every query built here; all column strings below qualify against it as item.
     */
    override val tableName: String get() = "item"

    /**
     * Returned qualified, so joins and filters that use idColumn() still resolve once other tables
     * that also have an id column are joined.
     */
    override fun idColumn(): String = "item.id"

    fun withType(): ItemSqlBuilder {
        this.columns.add("item.type")
        return this
    }

    fun withPosition(): ItemSqlBuilder {
        this.columns.add("item.latitude")
        this.columns.add("item.longitude")
        return this
    }

    /**
     * Adds the same inner join on item_translation as withName, withTags, filterByName and
     * sortByName. The join condition also requires lang to equal the current language, so items
     * with no translation in that language drop out of the result entirely.
     */
    fun withDesc(): ItemSqlBuilder {
        this.tables.add("item_translation")
        this.joins.add(InnerJoin(
            to = "item_translation",
            onFrom = "item.id",
            onTo = "item_translation.item_id",
            where = SimpleWhere(
                "item_translation.lang = ?",
                language
            )
        ))
        this.columns.add("item_translation.description")
        return this
    }

    /**
     * The language is bound as a parameter of the join condition rather than written into the SQL
     * text. Because the join is inner, untranslated items are excluded and are not returned with a
     * null name.
     */
    fun withName(): ItemSqlBuilder {
        this.columns.add("item_translation.name")
        this.tables.add("item_translation")
        this.joins.add(
            InnerJoin(
                to = "item_translation",
                onFrom = "item.id",
                onTo = "item_translation.item_id",
                where = SimpleWhere(
                    "item_translation.lang = ?",
                    language
                )
            )
        )
        return this
    }

    fun withCategoryId(): ItemSqlBuilder {
        this.columns.add("item.category_id")
        return this
    }

    /**
     * Unlike the item name join, this one is a left outer join. Items with no category translation
     * in the current language stay in the result, and the category name column is simply null for
     * them.
     */
    fun withCategoryName(): ItemSqlBuilder {
        this.columns.add(ItemCategoryTable.Translation.NAME)
        this.tables.add("item_category_translation")
        this.joins.add(
            LeftOuterJoin(
                to = "item_category_translation",
                onFrom = "item.category_id",
                onTo = ItemCategoryTable.Translation.ITEM_CATEGORY_ID,
                where = SimpleWhere(
                    "${ItemCategoryTable.Translation.LANG} = ?",
                    language
                )
            )
        )
        return this
    }

    fun withCity(): ItemSqlBuilder {
        // Column strings carry no bound arguments here, so the language is inlined into the
        // subquery in quotes. LIMIT 1 picks one name if several rows match; the column is null
        // when none does.
        this.columns.add("(SELECT city_translation.name FROM city_translation WHERE city_translation.city_id = item.city_id AND city_translation.lang = '$language' LIMIT 1) as city_name")
        return this
    }

    fun withPostCity(): ItemSqlBuilder {
        // Same lookup as withCity but keyed on item.post_city_id, aliased post_city_name so both
        // names can be selected together.
        this.columns.add("(SELECT city_translation.name FROM city_translation WHERE city_translation.city_id = item.post_city_id AND city_translation.lang = '$language' LIMIT 1) as post_city_name")
        return this
    }

    fun withParentId(): ItemSqlBuilder {
        this.columns.add("item.parent_id")
        return this
    }

    fun withPostalCode(): ItemSqlBuilder {
        this.columns.add("item.postal_code")
        return this
    }

    fun withPostCityId(): ItemSqlBuilder {
        this.columns.add("item.post_city_id")
        return this
    }

    fun withCityId(): ItemSqlBuilder {
        this.columns.add("item.city_id")
        return this
    }

    fun withAddress(): ItemSqlBuilder {
        this.columns.add("item.address")
        return this
    }

    fun withWww(): ItemSqlBuilder {
        this.columns.add("item.www")
        return this
    }

    fun withEmail(): ItemSqlBuilder {
        this.columns.add("item.email")
        return this
    }

    fun withPhone(): ItemSqlBuilder {
        this.columns.add("item.phone")
        return this
    }

    fun withRecommended(): ItemSqlBuilder {
        this.columns.add("item.recommended")
        return this
    }

    fun withDateExpire(): ItemSqlBuilder {
        this.columns.add("item.date_expire")
        return this
    }

    fun withDateAdd(): ItemSqlBuilder {
        // When the flag is off, the column is left out rather than failing. Callers reading
        // date_add from the cursor must therefore check the same flag.
        if (GuideApplicationDatabaseSettings.dateAddEnabled) {
            this.columns.add("item.date_add")
        }
        return this
    }

    fun withDateModify(): ItemSqlBuilder {
        this.columns.add("item.date_modify")
        return this
    }

    fun withWeight(): ItemSqlBuilder {
        // Same flag as filterByWeight and sortByWeight. With it off, all three calls add nothing
        // to the query.
        if (GuideApplicationDatabaseSettings.itemWeightEnabled) {
            this.columns.add("item.weight")
        }
        return this
    }

    fun withSocials(): ItemSqlBuilder {
        // These two columns are added unqualified, so they resolve only if no joined table also
        // has a column with the same name.
        if (GuideApplicationDatabaseSettings.itemFacebookEnabled) {
            this.columns.add("facebook_url")
        }
        if (GuideApplicationDatabaseSettings.itemInstagramEnabled) {
            this.columns.add("instagram_url")
        }
        return this
    }

    fun withCreatedByUserId(): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.createdByUserIdEnabled) {
            this.columns.add("item.created_by_user_id")
        }
        return this
    }

    /**
     * The five withHas wrappers differ only in the MultimediaType passed. Each yields a count
     * column named by that type's specificColumnName, so several can coexist in one query.
     */
    fun withHasPhoto(): ItemSqlBuilder {
        withHasMultimediaType(MultimediaType.IMAGE)
        return this
    }

    fun withHasSound(): ItemSqlBuilder {
        withHasMultimediaType(MultimediaType.SOUND)
        return this
    }

    fun withHasPanorama(): ItemSqlBuilder {
        withHasMultimediaType(MultimediaType.PANORAMA)
        return this
    }

    fun withHasOldPhoto(): ItemSqlBuilder {
        withHasMultimediaType(MultimediaType.OLD_PHOTO)
        return this
    }

    fun withHasYouTube(): ItemSqlBuilder {
        withHasMultimediaType(MultimediaType.YOUTUBE)
        return this
    }

    /**
     * Produces a per-item count and not a join, so selecting several media counts never multiplies
     * rows. A value of 0 means the item has no media of that type.
     */
    fun withHasMultimediaType(multimediaType: MultimediaType): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked) {
            // Link-table layout: media belong to items through item_has_multimedia. The item match
            // appears both in the ON clause and in the WHERE clause.
            this.columns.add("(SELECT COUNT(*) FROM multimedia JOIN item_has_multimedia ON multimedia.id = item_has_multimedia.multimedia_id AND item.id = item_has_multimedia.item_id WHERE item_has_multimedia.item_id = item.id AND multimedia.type = ${multimediaType.value}) as ${multimediaType.specificColumnName}")
        } else {
            // Direct layout: each multimedia row points at its item through multimedia.item_id.
            this.columns.add("(SELECT COUNT(*) FROM multimedia WHERE multimedia.item_id = item.id AND multimedia.type = ${multimediaType.value}) as ${multimediaType.specificColumnName}")
        }
        return this
    }

    /**
     * Here item.id is treated as a trip id. The count covers sound media attached to any object
     * listed in trip_has_object for that trip, so any nonzero value marks the trip as having
     * audio.
     */
    fun withTripIsAudioguide(): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked) {
            // The comma in FROM cross-joins trip_has_object with multimedia. The ON clause then
            // ties the link row to the trip's object, and WHERE restricts the result to this trip
            // and to sound media.
            this.columns.add("(SELECT COUNT(*) FROM trip_has_object, multimedia JOIN item_has_multimedia ON multimedia.id = item_has_multimedia.multimedia_id AND trip_has_object.object_id = item_has_multimedia.item_id WHERE trip_has_object.trip_id = item.id AND multimedia.type = ${MultimediaType.SOUND.value}) as is_audioguide")
        } else {
            this.columns.add("(SELECT COUNT(*) FROM trip_has_object JOIN multimedia ON multimedia.item_id = trip_has_object.object_id WHERE trip_has_object.trip_id = item.id AND multimedia.type = ${MultimediaType.SOUND.value}) as is_audioguide")
        }
        return this
    }

    fun withPhotoId(): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked) {
            // Picks the first image by item_has_multimedia.sequence. The result is null when the
            // item has no image.
            this.columns.add("(SELECT multimedia.id FROM multimedia INNER JOIN item_has_multimedia ON multimedia.id = item_has_multimedia.multimedia_id AND item.id = item_has_multimedia.item_id WHERE item_has_multimedia.item_id = item.id AND multimedia.type = ${MultimediaType.IMAGE.value} ORDER BY item_has_multimedia.sequence LIMIT 1) as photo_id")
        } else {
            // In the direct layout the order comes from multimedia.ordinary instead of the link
            // table's sequence.
            this.columns.add("(SELECT multimedia.id FROM multimedia WHERE multimedia.item_id = item.id AND multimedia.type = ${MultimediaType.IMAGE.value} ORDER BY multimedia.ordinary LIMIT 1) as photo_id")
        }
        return this
    }

    fun withDateStart(): ItemSqlBuilder {
        // The inner join keeps only items that have an event row. Adding any event column or event
        // sort therefore turns the query into an events-only query.
        this.joins.add(InnerJoin(to = "event", onFrom = "item.id", onTo = "event.item_id"))
        this.columns.add("event.date_start")
        return this
    }

    fun withDateEnd(): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "event", onFrom = "item.id", onTo = "event.item_id"))
        this.columns.add("event.date_end")
        return this
    }

    /**
     * With displayFormatEnabled off, this call adds neither the column nor the event join. A chain
     * built only from this call would then not restrict the result to events.
     */
    fun withDisplayFormat(): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.displayFormatEnabled) {
            this.joins.add(InnerJoin(to = "event", onFrom = "item.id", onTo = "event.item_id"))
            this.columns.add("event.display_format")
        }
        return this
    }

    fun withDuration(): ItemSqlBuilder {
        // Inner join on trip, so only items with a trip row survive. The same join is added by
        // every trip column, filter and sort method.
        this.joins.add(InnerJoin(to = "trip", onFrom =  "item.id", onTo = "trip.item_id"))
        this.columns.add("trip.duration")
        return this
    }

    fun withReversedDuration(): ItemSqlBuilder {
        // Adds the trip join only when the flag is set; duration_rev is read from the same trip
        // row as duration.
        if (GuideApplicationDatabaseSettings.reversedDurationEnabled){
            this.joins.add(InnerJoin(to = "trip", onFrom =  "item.id", onTo = "trip.item_id"))
            this.columns.add("trip.duration_rev")
        }
        return this
    }

    fun withDifficulty(): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip", onFrom =  "item.id", onTo = "trip.item_id"))
        this.columns.add("trip.difficulty")
        return this
    }

    fun withDistance(): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip", onFrom =  "item.id", onTo = "trip.item_id"))
        this.columns.add("trip.distance")
        return this
    }

    /**
     * Resolves an enumerated parameter in two hops: the integer value stored for paramId, then the
     * translated label whose enum id equals that value. Both joins are outer, so items lacking the
     * parameter or its translation keep their row with null columns. The alias must be unique per
     * parameter in the query, because it names both table aliases and the selected columns.
     */
    fun withEnumParam(paramId: Int, alias: String): ItemSqlBuilder {
        val itemHasItemParamIntTableAlias = "item_has_item_param_int_$alias"
        val itemParamTranslationTableAlias = "item_param_enum_translation_$alias"

        // The paramId condition sits in the join's ON clause and not in WHERE. Doing so keeps the
        // outer join from discarding items that have no row for this parameter.
        joins.add(
            LeftOuterJoin(
            to = "item_has_item_param_int as $itemHasItemParamIntTableAlias",
            onFrom = idColumn(),
            onTo = "$itemHasItemParamIntTableAlias.${"item_has_item_param_int.item_id".removeTableName()}",
            where = SimpleWhere("$itemHasItemParamIntTableAlias.${"item_has_item_param_int.item_param_id".removeTableName()} = ?", paramId)
        ))

        // onFrom and onTo are written with the translation column first; for an equality join the
        // direction does not change the match.
        joins.add(LeftOuterJoin(
            to = "item_param_enum_translation as $itemParamTranslationTableAlias",
            onFrom = "$itemParamTranslationTableAlias.${"item_param_enum_translation.item_param_enum_id".removeTableName()}",
            onTo = "$itemHasItemParamIntTableAlias.${"item_has_item_param_int.value".removeTableName()}",
            where = SimpleWhere("$itemParamTranslationTableAlias.${"item_param_enum_translation.lang".removeTableName()} = ?", language)
        ))
        // Both column names come from EnumParamColumns(alias), so getEnumParamColumnValue and
        // getEnumParamColumn must be given the same alias used for the joins above.
        columns.add(getEnumParamColumnValue(alias))
        columns.add(getEnumParamColumn(alias))
        return this
    }

    /**
     * String parameters can be stored per language or without one. For example, with language pl,
     * a row with lang pl and a row with lang null both match, while a row with lang en does not.
     */
    fun withStringParam(paramId: Int, alias: String): ItemSqlBuilder {
        val tableAlias = "item_has_item_param_string_$alias"
        // The lang check is built as its own OR group so it can be combined as a unit with the
        // parameter id check.
        val whereOption = FilterOption.EQ("$tableAlias.lang", language)
            .addOr(FilterOption.ISNULL("$tableAlias.lang"))

        // Both checks go into the join condition, so an item without a matching string value still
        // appears, with null in the parameter column.
        val where = FilterOption.EQ("$tableAlias.item_param_id", paramId)
            .addAnd(whereOption).toWhere()

        joins.add(
            LeftOuterJoin(
                to = "item_has_item_param_string as $tableAlias",
                onFrom = idColumn(),
                onTo = "$tableAlias.item_id",
                where = where
            )
        )
        columns.add(getStringParamColumn(alias))
        return this
    }

    fun withHasStringParam(paramId: Int, alias: String): ItemSqlBuilder {
        // Counts the matching param rows in a subquery instead of joining the param table
        val langFilterStr = "(item_has_item_param_string.lang = '$language' OR item_has_item_param_string.lang IS NULL)"
        // paramId is an Int, so it is inlined directly. The language, like in withCity, is inlined
        // in quotes because the column string takes no bound arguments.
        val filterParamIdStr = "(item_has_item_param_string.item_param_id = $paramId)"
        val filterStr = "$langFilterStr AND (item_has_item_param_string.item_id = item.id) AND $filterParamIdStr"

        // The count is 0 when the item has no matching value, and it can exceed 1 when values
        // exist both for the language and without one; it is returned under the caller's alias.
        columns.add("(SELECT COUNT(*) FROM item_has_item_param_string WHERE $filterStr) as $alias")
        return this
    }

    /**
     * Same outer-join pattern as withEnumParam's first hop, but the raw integer value is selected
     * directly. The alias must match the one given to getIntParamColumn by whoever reads the
     * column.
     */
    fun withIntParam(paramId: Int, alias: String): ItemSqlBuilder {
        val tableAlias = "item_has_item_param_int_$alias"
        val where = FilterOption.EQ("$tableAlias.${"item_has_item_param_int.item_param_id".removeTableName()}", paramId).toWhere()

        this.joins.add(
            LeftOuterJoin(
                to = "item_has_item_param_int as $tableAlias",
                onFrom = idColumn(),
                onTo = "$tableAlias.${"item_has_item_param_int.item_id".removeTableName()}",
                where = where
            )
        )
        this.columns.add(getIntParamColumn(alias))
        return this
    }

    fun withIsInPlanner(): ItemSqlBuilder {
        // Counts planner rows whose id equals the item id and whose type is the regular treespot
        // text. A value of 0 means the item is not in the planner, while filterByPlanner restricts
        // the result to planned items instead.
        columns.add("(SELECT COUNT(*) FROM planner WHERE planner.id = item.id AND planner.type = \"${PlannerType.REGULAR_TREESPOT.text}\") as is_in_planner")
        return this
    }

    /**
     * Computes squared planar distance in degrees, dx squared plus dy squared, with no square
     * root. That is enough for ordering, since the square root would keep the same order. Private,
     * because it is only useful together with sortByDistanceFromUser.
     */
    private fun withDistanceFromUser(userLocation: LatLng): ItemSqlBuilder {
        // Negative coordinates are turned into an addition of the absolute value. For longitude
        // -3.5 this yields item.longitude+3.5 instead of item.longitude--3.5, which SQL would read
        // as the start of a comment.
        val distanceX = if (userLocation.longitude >= 0) "item.longitude-${userLocation.longitude}" else "item.longitude+${abs(userLocation.longitude)}"
        val distanceY = if (userLocation.latitude >= 0) "item.latitude-${userLocation.latitude}" else "item.latitude+${abs(userLocation.latitude)}"
        // Worked example: user at latitude 52.0, longitude 21.0 and item at 52.3, 21.4 give
        // 0.4*0.4 + 0.3*0.3 = 0.25.
        columns.add("(SELECT (($distanceX)*($distanceX)) + (($distanceY)*($distanceY))) as distance_from_user")
        return this
    }

    /**
     * Redeclared to return ItemSqlBuilder so filterById can be chained with the item-specific
     * methods.
     */
    override fun filterById(func: (String) -> FilterOption): ItemSqlBuilder {
        this.filterCreator.addToFilter(idColumn(), func)
        return this
    }

    fun filterByParentId(func: (String) -> FilterOption): ItemSqlBuilder {
        this.filterCreator.addToFilter("item.parent_id", func)
        return this
    }

    /**
     * The filter column lives in item_translation, so this adds the same inner join as withName.
     * Filtering by name therefore also drops untranslated items even when the name column is not
     * selected.
     */
    fun filterByName(func: (String) -> FilterOption): ItemSqlBuilder {
        this.filterCreator.addToFilter("item_translation.name", func)
        this.tables.add("item_translation")
        this.joins.add(
            InnerJoin(
                to = "item_translation",
                onFrom = "item.id",
                onTo = "item_translation.item_id",
                where = SimpleWhere(
                    "item_translation.lang = ?",
                    language
                )
            )
        )
        return this
    }

    fun filterByType(func: (String) -> FilterOption): ItemSqlBuilder {
        this.filterCreator.addToFilter("item.type", func)
        return this
    }

    /**
     * Joins events onto the item as the event itself, with event.item_id equal to item.id, then
     * filters on the object the event belongs to. The result is event items.
     */
    fun filterEventsByObjectId(func: (String) -> FilterOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "event", onFrom = "item.id", onTo = "event.item_id"))
        this.filterCreator.addToFilter("event.object_id", func)
        return this
    }

    /**
     * Reverses the direction of filterEventsByObjectId. Here item.id matches event.object_id, so
     * the result is the objects that the filtered events are attached to.
     */
    fun filterByEventId(func: (String) -> FilterOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "event", onFrom = "item.id", onTo = "event.object_id"))
        this.filterCreator.addToFilter("event.item_id", func)
        return this
    }

    fun filterBySegmentId(func: (String) -> FilterOption): ItemSqlBuilder {
        // This outer join keeps trips without segments only until the filter is applied. Any
        // filter comparing route_segment_id to a value then discards their null rows.
        this.joins.add(LeftOuterJoin(to = "trip_has_route_segment", onFrom = "item.id", onTo = "trip_has_route_segment.trip_id"))
        this.filterCreator.addToFilter("trip_has_route_segment.route_segment_id", func)
        return this
    }

    /**
     * item.id is matched against the object side of trip_has_object, so the rows returned are
     * places belonging to the filtered trips. filterTripsByObjectId is the reverse.
     */
    fun filterByTripId(func: (String) -> FilterOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip_has_object", onFrom = "item.id", onTo = "trip_has_object.object_id"))
        this.filterCreator.addToFilter("trip_has_object.trip_id", func)
        return this
    }

    fun filterByTripDuration(func: (String) -> FilterOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip", onFrom = "item.id", onTo = "trip.item_id"))
        this.filterCreator.addToFilter("trip.duration", func)
        return this
    }

    fun filterByTripDistance(func: (String) -> FilterOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip", onFrom = "item.id", onTo = "trip.item_id"))
        this.filterCreator.addToFilter("trip.distance", func)
        return this
    }

    fun filterByTripDifficulty(func: (String) -> FilterOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip", onFrom = "item.id", onTo = "trip.item_id"))
        this.filterCreator.addToFilter("trip.difficulty", func)
        return this
    }

    /**
     * Coordinates of 0 are treated as a missing position, and both must be nonzero. Unlike the
     * other filters, this returns nothing, so it cannot sit in the middle of a chain.
     */
    fun filterByHasPosition() {
        this.addFilterOption(FilterOption.NEQ("item.latitude", 0))
        this.addFilterOption(FilterOption.NEQ("item.longitude", 0))
    }

    /**
     * The default alias int_$paramId makes the table alias item_has_item_param_int_int_$paramId.
     * filterByIntRangeParam uses the same default, so calls that share an alias name the same
     * table alias.
     */
    fun filterByIntParam(paramId: Int, alias: String = "int_$paramId", filterFun: (String) -> FilterOption): ItemSqlBuilder {
        val tableAlias = "item_has_item_param_int_$alias"
        this.joins.add(
            LeftOuterJoin(
                to = "item_has_item_param_int as $tableAlias",
                onFrom = idColumn(),
                onTo = "$tableAlias.${"item_has_item_param_int.item_id".removeTableName()}",
                where = SimpleWhere(
                    "$tableAlias.${"item_has_item_param_int.item_param_id".removeTableName()} = ?",
                    paramId
                )
            )
        )
        // filterFun receives the aliased value column. For example, paramId 5 with the default
        // alias passes item_has_item_param_int_int_5.value.
        this.addFilterOption(filterFun.invoke("$tableAlias.value"))
        return this
    }

    /**
     * Same pattern as filterByIntParam, but on the string table. The language is not checked, so
     * values stored for any language can match.
     */
    fun filterByStringParam(paramId: Int, alias: String = "string_$paramId", filterFun: (String) -> FilterOption): ItemSqlBuilder {
        val tableAlias = "item_has_item_param_string_$alias"
        this.joins.add(
            LeftOuterJoin(
                to = "item_has_item_param_string as $tableAlias",
                onFrom = idColumn(),
                onTo = "$tableAlias.${"item_has_item_param_string.item_id".removeTableName()}",
                where = SimpleWhere(
                    "$tableAlias.${"item_has_item_param_string.item_param_id".removeTableName()} = ?",
                    paramId
                )
            )
        )
        this.addFilterOption(filterFun.invoke("$tableAlias.value"))
        return this
    }

    /**
     * Enum values are stored in the integer table, so this filters on the stored enum id and not
     * on the translated label that withEnumParam selects.
     */
    fun filterByEnumParam(paramId: Int, alias: String = "enum_$paramId", filterFun: (String) -> FilterOption): ItemSqlBuilder {
        val tableAlias = "item_has_item_param_int_$alias"

        this.joins.add(
            LeftOuterJoin(
                to = "item_has_item_param_int as $tableAlias",
                onFrom = idColumn(),
                onTo = "$tableAlias.${"item_has_item_param_int.item_id".removeTableName()}",
                where = SimpleWhere(
                    "$tableAlias.${"item_has_item_param_int.item_param_id".removeTableName()} = ?",
                    paramId
                )
            )
        )

        this.addFilterOption(filterFun.invoke("$tableAlias.value"))
        return this
    }

    /**
     * One shared alias joins every row whose parameter id is in paramIds. An item with several of
     * these parameters yields one row per match, and groupById can collapse those rows.
     */
    fun filterByEnumParams(paramIds: List<Int>, filterFun: (String) -> FilterOption): ItemSqlBuilder{
        val tableAlias = "item_has_item_param_int_enum_paramIds"

        // The IN list goes into the join condition, so items with none of the parameters still
        // keep a row with a null value.
        val where = FilterOption.IN("$tableAlias.${"item_has_item_param_int.item_param_id".removeTableName()}", paramIds).toWhere()

        this.joins.add(
            LeftOuterJoin(
                to = "item_has_item_param_int as $tableAlias",
                onFrom = idColumn(),
                onTo = "$tableAlias.${"item_has_item_param_int.item_id".removeTableName()}",
                where = where
            )
        )

        this.addFilterOption(filterFun.invoke("$tableAlias.value"))
        return this
    }

    /**
     * Uses the float parameter table. Its default alias is enum_$paramId, giving
     * item_has_item_param_float_enum_$paramId.
     */
    fun filterByFloatRangeParam(paramId: Int, alias: String = "enum_$paramId", filterFun: (String) -> FilterOption): ItemSqlBuilder {
        val tableAlias = "item_has_item_param_float_$alias"
        this.joins.add(
            LeftOuterJoin(
                to = "item_has_item_param_float as $tableAlias",
                onFrom = idColumn(),
                onTo = "$tableAlias.${"item_has_item_param_float.item_id".removeTableName()}",
                where = SimpleWhere(
                    "$tableAlias.${"item_has_item_param_float.item_param_id".removeTableName()} = ?",
                    paramId
                )
            )
        )
        this.addFilterOption(filterFun.invoke("$tableAlias.value"))
        return this
    }

    /**
     * Identical in its SQL to filterByIntParam; the range itself is whatever FilterOption
     * filterFun builds on the value column.
     */
    fun filterByIntRangeParam(paramId: Int, alias: String = "int_$paramId", filterFun: (String) -> FilterOption): ItemSqlBuilder {
        val tableAlias = "item_has_item_param_int_$alias"

        this.joins.add(
            LeftOuterJoin(
                to = "item_has_item_param_int as $tableAlias",
                onFrom = idColumn(),
                onTo = "$tableAlias.${"item_has_item_param_int.item_id".removeTableName()}",
                where = SimpleWhere(
                    "$tableAlias.${"item_has_item_param_int.item_param_id".removeTableName()} = ?",
                    paramId
                )
            )
        )

        this.addFilterOption(filterFun.invoke("$tableAlias.value"))
        return this
    }

    fun filterByRecommended(func: (String) -> FilterOption): ItemSqlBuilder {
        this.filterCreator.addToFilter("item.recommended", func)
        return this
    }

    /**
     * Only when publicAppEnabled is set; otherwise neither the category join nor the filter is
     * added, and func is never called.
     */
    fun filterByPublicCategory(func: (String) -> FilterOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.publicAppEnabled) {
            this.joins.add(InnerJoin(to = "item_category", onFrom = "item.category_id", onTo = "item_category.id"))
            this.filterCreator.addToFilter("item_category.public_app", func)
        }
        return this
    }

    /**
     * A disabled weight flag turns this into a no-op, matching withWeight.
     */
    fun filterByWeight(func: (String) -> FilterOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemWeightEnabled) {
            this.filterCreator.addToFilter("item.weight", func)
        }
        return this
    }

    fun filterByCreatedUserId(func: (String) -> FilterOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.createdByUserIdEnabled) {
            this.filterCreator.addToFilter("item.created_by_user_id", func)
        }
        return this
    }

    fun filterByMainCategoryId(func: (String) -> FilterOption): ItemSqlBuilder {
        this.filterCreator.addToFilter("item.category_id", func)
        return this
    }

    /**
     * Matches an item when either its main category or any extra category from item_has_category
     * passes the filter. func is called twice, once per column, and the two options are ORed.
     */
    fun filterByAnyCategoryId(func: (String) -> FilterOption): ItemSqlBuilder {
        val filterOption = func.invoke("item.category_id").addOr(func.invoke("item_has_category.category_id"))
        this.filterCreator.addToFilter(filterOption)
        // The outer join keeps items with no extra categories, so they can still match through
        // item.category_id. An item with several extra categories produces one row per category
        // row.
        this.joins.add(LeftOuterJoin(to = "item_has_category", onFrom = "item.id", onTo = "item_has_category.item_id"))
        return this
    }

    /**
     * Here item.id is matched against the trip side of trip_has_object, so the result is the trips
     * that contain the filtered objects.
     */
    fun filterTripsByObjectId(func: (String) -> FilterOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip_has_object", onFrom = "item.id", onTo = "trip_has_object.trip_id"))
        this.filterCreator.addToFilter("trip_has_object.object_id", func)
        return this
    }

    /**
     * Each multimedia filter calls joinWithMultimedia itself. The joins are inner, so items
     * without media disappear, and items with several media repeat once per media row.
     */
    fun filterByMultimediaType(func: (String) -> FilterOption): ItemSqlBuilder {
        joinWithMultimedia()
        this.filterCreator.addToFilter("multimedia.type", func)
        return this
    }

    fun filterByMultimediaData(func: (String) -> FilterOption): ItemSqlBuilder {
        joinWithMultimedia()
        this.filterCreator.addToFilter("multimedia.data", func)
        return this
    }

    fun filterByMultimediaRole(func: (String) -> FilterOption): ItemSqlBuilder {
        joinWithMultimedia()
        this.filterCreator.addToFilter("multimedia.role", func)
        return this
    }

    /**
     * Chooses the join path with the same flag pair used by the multimedia count columns, so
     * filters and counts always see the same layout.
     */
    private fun joinWithMultimedia() {
        // Link-table layout needs two hops: item to item_has_multimedia, and then the link row to
        // multimedia by its id.
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked) {
            joins.add(
                InnerJoin(
                    to = "item_has_multimedia",
                    onFrom = "item.id",
                    onTo = "item_has_multimedia.item_id"
                )
            )
            joins.add(
                InnerJoin(
                    to = "multimedia",
                    onFrom = "multimedia.id",
                    onTo = "item_has_multimedia.multimedia_id"
                )
            )
        } else {
            // Direct layout needs a single join through multimedia.item_id.
            joins.add(
                InnerJoin(
                    to = "multimedia",
                    onFrom = "item.id",
                    onTo = "multimedia.item_id"
                )
            )
        }
    }

    /**
     * item_has_item stores each relation once, with either item on either side. The union of both
     * directions returns every partner of itemId, whichever column it was stored in.
     */
    fun filterByItemInItem(itemId: Int): ItemSqlBuilder {
        val item1 = "item_has_item.item_1".removeTableName()
        val item2 = "item_has_item.item_2".removeTableName()

        // Example: for itemId 7 with pairs (7, 9) and (3, 7), the first select yields 9, the
        // second yields 3, and so item.id IN (9, 3) applies.
        val condition = "item.id IN (SELECT $item2 FROM item_has_item WHERE $item1 = ? UNION SELECT $item1 FROM item_has_item WHERE $item2 = ?)"

        // itemId is passed twice, once for each placeholder in the two halves of the union.
        this.wheres.add(
            SimpleWhere(condition, itemId, itemId)
        )
        return this
    }

    /**
     * No event join is added here or in filterByStartDate. The event table must already be joined
     * by an event column or sort call on the same builder.
     */
    fun filterByEndDate(func: (String) -> FilterOption): ItemSqlBuilder {
        this.filterCreator.addToFilter("event.date_end", func)
        return this
    }

    fun filterByStartDate(func: (String) -> FilterOption): ItemSqlBuilder {
        this.filterCreator.addToFilter("event.date_start", func)
        return this
    }

    /**
     * Keeps events that overlap the range: an event is excluded only if it starts after dateTo or
     * ends before dateFrom. For a range of March 1 to 10, an event from February 25 to March 2 is
     * kept, while one starting March 11 is not. Like filterByEndDate, this relies on a join to
     * event made elsewhere.
     */
    fun filterByDates(dateFrom: Date, dateTo: Date): ItemSqlBuilder {
        this.wheres.add(
            SimpleWhere(
                "NOT (event.date_start > ? OR event.date_end < ?)",
                dateTo.toDefaultString(), dateFrom.toDefaultString()
            )
        )
        return this
    }

    /**
     * The column is passed by the caller, not fixed to an item or event column. filterCreator
     * applies the month, day or year part of it.
     */
    fun filterByMonth(func: (String) -> FilterOption, column: String): ItemSqlBuilder {
        filterCreator.addToFilterMonth(column, func)
        return this
    }

    fun filterByDay(func: (String) -> FilterOption, column: String): ItemSqlBuilder {
        filterCreator.addToFilterDay(column, func)
        return this
    }

    fun filterByYear(func: (String) -> FilterOption, column: String): ItemSqlBuilder {
        filterCreator.addToFilterYear(column, func)
        return this
    }

    /**
     * An inner join restricting the result to items with a regular treespot planner row; it
     * selects no planner columns.
     */
    fun filterByPlanner(): ItemSqlBuilder {
        joins.add(
            InnerJoin(
                to = "planner",
                onFrom = "item.id",
                onTo = "planner.id",
                where = FilterOption.EQ("planner.type", PlannerType.REGULAR_TREESPOT).toWhere()
            )
        )
        return this
    }

    fun sortByRecommended(func: (String) -> SortOption): ItemSqlBuilder {
        this.sortCreator.addToSorter(func.invoke("item.recommended"))
        return this
    }

    /**
     * Adds the distance_from_user column before sorting, because the sort refers to that alias and
     * it must exist in the select list.
     */
    fun sortByDistanceFromUser(userLocation: LatLng, func: (String) -> SortOption): ItemSqlBuilder {
        withDistanceFromUser(userLocation)
        this.sortCreator.addToSorter(func.invoke("distance_from_user"))
        return this
    }

    /**
     * Selects event.date_start as well as sorting by it, and adds the event join, which limits the
     * result to events.
     */
    fun sortByDateStart(func: (String) -> SortOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "event", onFrom = "item.id", onTo = "event.item_id"))
        this.columns.add("event.date_start")
        this.sortCreator.addToSorter(func.invoke("event.date_start"))
        return this
    }

    /**
     * With dateAddEnabled off, no ordering is added and func is not invoked.
     */
    fun sortByDateAdd(func: (String) -> SortOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.dateAddEnabled) {
            this.sortCreator.addToSorter(func.invoke("item.date_add"))
        }
        return this
    }

    fun sortByDateModify(func: (String) -> SortOption): ItemSqlBuilder {
        this.sortCreator.addToSorter(func.invoke("item.date_modify"))
        return this
    }

    /**
     * Same inner translation join as withName, so sorting by name also hides untranslated items.
     */
    fun sortByName(func: (String) -> SortOption): ItemSqlBuilder {
        this.tables.add("item_translation")
        this.joins.add(
            InnerJoin(
                to = "item_translation", onFrom = "item.id", onTo = "item_translation.item_id",
                where = SimpleWhere("item_translation.lang = ?", language)
            )
        )
        this.sortCreator.addToSorter(func.invoke("item_translation.name"))
        return this
    }

    /**
     * trip_has_object.distance is the place's distance along its trip. This variant also selects
     * that column, while sortTripPlacesByDistance only sorts by it.
     */
    fun sortByDistanceFromTripBeginning(func: (String) -> SortOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip_has_object", onFrom = "item.id", onTo = "trip_has_object.object_id"))
        this.columns.add("trip_has_object.distance")
        this.sortCreator.addToSorter(func.invoke("trip_has_object.distance"))
        return this
    }

    fun sortByTripDistance(func: (String) -> SortOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip", onFrom = "item.id", onTo = "trip.item_id"))
        this.sortCreator.addToSorter(func.invoke("trip.distance"))
        return this
    }

    fun sortByTripDuration(func: (String) -> SortOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip", onFrom = "item.id", onTo = "trip.item_id"))
        this.sortCreator.addToSorter(func.invoke("trip.duration"))
        return this
    }

    fun sortByCategoryId(func: (String) -> SortOption): ItemSqlBuilder {
        this.sortCreator.addToSorter(func.invoke("item.category_id"))
        return this
    }

    fun sortBySequence(func: (String) -> SortOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "item_category", onFrom = "item.category_id", onTo = "item_category.id"))
        this.sortCreator.addToSorter(func.invoke("item_category.sequence"))
        return this
    }

    fun sortByWeight(func: (String) -> SortOption): ItemSqlBuilder {
        if (GuideApplicationDatabaseSettings.itemWeightEnabled) {
            this.sortCreator.addToSorter(func.invoke("item.weight"))
        }
        return this
    }

    fun sortTripPlacesByDistance(func: (String) -> SortOption): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip_has_object", onFrom = "item.id", onTo = "trip_has_object.object_id"))
        this.sortCreator.addToSorter(func.invoke("trip_has_object.distance"))
        return this
    }

    /**
     * Collapses repeated rows caused by one-to-many joins such as extra categories, enum parameter
     * lists, multimedia or related items.
     */
    fun groupById(): ItemSqlBuilder {
        this.groupCreator.addToGroup("item.id")
        return this
    }

    /**
     * Joins trip so the column from maxClause can refer to trip fields. withMaxTripDuration is the
     * same, differing only by the clause the caller passes.
     */
    fun withMaxTripDistance(maxClause: MaxClause): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip", onFrom = "item.id", onTo = "trip.item_id"))
        this.columns.add(maxClause.getMaxClause())
        return this
    }

    fun withMaxTripDuration(maxClause: MaxClause): ItemSqlBuilder {
        this.joins.add(InnerJoin(to = "trip", onFrom = "item.id", onTo = "trip.item_id"))
        this.columns.add(maxClause.getMaxClause())
        return this
    }

    /**
     * Overrides exist only to return ItemSqlBuilder, so a chain can continue with item methods
     * after clearFilters.
     */
    override fun clearFilters(): ItemSqlBuilder {
        super.clearFilters()
        return this
    }

    override fun withLimitAndOffset(limit: Int, offset: Int): ItemSqlBuilder {
        super.withLimitAndOffset(limit, offset)
        return this
    }

    /**
     * Helpers that map a parameter alias to its column names through the param column classes.
     * Readers use them to find the columns that withIntParam, withEnumParam and withStringParam
     * added.
     */
    companion object {
        fun getIntParamColumn(alias: String) =
            IntParamColumns(alias).column

        fun getEnumParamColumn(alias: String) =
            EnumParamColumns(alias).column

        fun getEnumParamColumnValue(alias: String) =
            EnumParamColumns(alias).columnValue

        fun getStringParamColumn(alias: String) =
            StringParamColumns(alias).column
    }

    /**
     * A preset for list views: translated name, address, photo count and first photo id, category
     * and position. It includes withName's inner join on the translation.
     */
    fun withSimple(): ItemSqlBuilder {
        withName()
        withAddress()
        withHasPhoto()
        withCategoryId()
        withPosition()
        withPhotoId()
        return this
    }

    /**
     * All four trip calls add the trip join, so only trips are returned. withReversedDuration adds
     * nothing when its flag is off.
     */
    fun withTripAttributes(): ItemSqlBuilder {
        withDuration()
        withReversedDuration()
        withDistance()
        withDifficulty()
        return this
    }

    /**
     * Both date columns add the event join, so only events are returned.
     */
    fun withEventAttributes(): ItemSqlBuilder {
        withDateEnd()
        withDateStart()
        withDisplayFormat()
        return this
    }

    override fun addFilterOption(filterOption: FilterOption): ItemSqlBuilder {
        super.addFilterOption(filterOption)
        return this
    }

    /**
     * Tags live in item_translation, so this adds the same inner translation join as withName.
     */
    fun withTags(): ItemSqlBuilder {
        this.columns.add("item_translation.tags")
        this.tables.add("item_translation")
        this.joins.add(
            InnerJoin(
                to = "item_translation",
                onFrom = "item.id",
                onTo = "item_translation.item_id",
                where = SimpleWhere(
                    "item_translation.lang = ?",
                    language
                )
            )
        )
        return this
    }

    /**
     * Finds items related through item_has_item on either side. When fromCategory is given, only
     * pairs whose partner item lies in that category are kept.
     */
    fun withRelatedItems(fromCategory: Int?): ItemSqlBuilder {
        // The onTo text includes a second equality after or, so that a join written as onFrom =
        // onTo reads item.id = item_1 or item.id = item_2.
        this.joins.add(
            InnerJoin(
                to = "item_has_item",
                onFrom = "item.id",
                onTo = "item_has_item.item_1 or item.id = item_has_item.item_2",
            )
        )

        // The item table is joined again as item_aliased to look at the related item's category.
        // fromCategory is an Int, inlined into the condition.
        if (fromCategory != null) {
            this.joins.add(
                InnerJoin(
                    to = "item as item_aliased",
                    onFrom = "item_aliased.id",
                    onTo = "item_has_item.item_1 or item_aliased.id = item_has_item.item_2",
                    where = SimpleWhere("item_aliased.category_id = $fromCategory")
                )
            )
        }

        // group_concat is an aggregate. Without groupById all joined rows collapse into one; with
        // it, each item gets comma-joined lists of the item_1 and item_2 ids of its pairs.
        columns.add("group_concat(item_has_item.item_1) as item_1")
        columns.add("group_concat(item_has_item.item_2) as item_2")

        return this
    }

    /**
     * Selects every item column this builder offers, including translated name, description, city
     * names and media counts. Flag-gated columns such as date_add, weight, created_by_user_id and
     * the social URLs appear only when their flags are set.
     */
    fun withAllForItem(): ItemSqlBuilder {
        this.withCategoryId()
            .withName()
            .withDesc()
            .withWww()
            .withParentId()
            .withPostalCode()
            .withAddress()
            .withCity()
            .withPostCity()
            .withCityId()
            .withDateAdd()
            .withDateExpire()
            .withDateModify()
            .withEmail()
            .withHasPhoto()
            .withHasSound()
            .withPhotoId()
            .withPosition()
            .withPostCityId()
            .withRecommended()
            .withPhone()
            .withWeight()
            .withType()
            .withCreatedByUserId()
            .withTripIsAudioguide()
            .withSocials()
        return this
    }
}
