/*
 * Builds an SQL query over the store table by adding columns, joins, filters and sort keys to the
 * `columns`, `joins`, `filterCreator` and `sortCreator` state inherited from BaseSqlBuilder. Every
 * public method returns the same builder, so calls chain and each call adds to that one shared
 * state. Translated text is reached through a join on store_translation limited to the inherited
 * `language`. Opening hours come from store_open_time through an inner or outer join, and
 * withSimple and withAll bundle common column sets.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.framework.treespot_database.types.PlannerType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class StoreSqlBuilder : BaseSqlBuilder() {

    /**
     * Qualified with the table name so it stays unambiguous once joined tables such as planner,
     * which also has an id column, are in the query.
     */
    override fun idColumn(): String =
        "store.id"

    override val tableName: String get() = "store"

    fun withPhotoId(): StoreSqlBuilder = apply {
        // The correlated subquery picks, for each store, the linked multimedia row with the lowest
        // sequence, and photo_id is NULL for a store with no linked multimedia.
        columns.add("(SELECT store_has_multimedia.multimedia_id FROM store_has_multimedia WHERE store_has_multimedia.store_id = store.id ORDER BY store_has_multimedia.sequence LIMIT 1) as photo_id")
    }

    fun withOldCode(): StoreSqlBuilder = apply {
        // Unqualified, so it resolves only while no joined table has a column of the same name.
        columns.add("old_code")
    }

    fun withNewOpen(): StoreSqlBuilder = apply {
        columns.add("new_open")
    }

    fun withThumbId(): StoreSqlBuilder = apply {
        columns.add("store.thumb_id")
    }

    fun withAddress(): StoreSqlBuilder = apply {
        columns.add("store.address")
    }

    fun withLevel(): StoreSqlBuilder = apply {
        columns.add("store.level")
    }

    fun withCode(): StoreSqlBuilder = apply {
        columns.add("store.code")
    }

    fun withEmail(): StoreSqlBuilder = apply {
        columns.add("store.email")
    }

    fun withWww(): StoreSqlBuilder = apply {
        columns.add("store.website")
    }

    fun withPhone(): StoreSqlBuilder = apply {
        columns.add("store.phone")
    }

    fun withLogo(): StoreSqlBuilder = apply {
        columns.add("store.logo")
    }

    fun withLogoApp(): StoreSqlBuilder = apply {
        columns.add("store.logo_app")
    }

    fun withSundayOpenedEnabled(): StoreSqlBuilder = apply {
        // The column is added only when the setting is on, so code reading results must not expect
        // sunday_opened otherwise.
        if (GuideApplicationDatabaseSettings.sundayOpenedEnabled) {
            columns.add("sunday_opened")
        }
    }

    fun withName(): StoreSqlBuilder = apply {
        // Being an inner join limited to the current language, it drops any store that has no
        // translation row in that language.
        joins.add(
            InnerJoin(
                "store_translation",
                "store.id",
                "store_translation.store_id",
                Where.SimpleWhere("store_translation.lang = ?", language)
            )
        )
        columns.add("store_translation.name")
    }

    fun withDescription(): StoreSqlBuilder = apply {
        joins.add(
            InnerJoin(
                "store_translation",
                "store.id",
                "store_translation.store_id",
                Where.SimpleWhere("store_translation.lang = ?", language)
            )
        )
        columns.add("store_translation.description")
    }

    fun withHasPromotions() = apply {
        columns.add(
            "(SELECT COUNT(*) FROM article_has_store JOIN article ON article.id = article_has_store.article_id WHERE article_has_store.store_id = store.id AND (article.date_expire >= DATETIME('now') OR article.date_expire IS NULL)) as has_promotions"
        )
    }

    fun filterOnlyWithOpenTime(): StoreSqlBuilder = apply {
        // The inner join keeps only stores that have a store_open_time row, unlike withOpenTime.
        joins.add(
            InnerJoin(
                "store_open_time",
                "store.id",
                "store_open_time.store_id"
            )
        )
        addOpenTimeColumns()
    }


    fun withOpenTime(): StoreSqlBuilder = apply {
        // The left outer join keeps stores without opening hours, and their fourteen time columns
        // come back NULL.
        joins.add(
            LeftOuterJoin(
                "store_open_time",
                "store.id",
                "store_open_time.store_id"
            )
        )
        addOpenTimeColumns()
    }

    fun filterByNewOpen(func: (columnName: String) -> FilterOption): StoreSqlBuilder = apply {
        // Unlike the category and discount filters, this hands the column name and func over
        // together instead of calling func here.
        filterCreator.addToFilter(
            "new_open",
            func
        )
    }

    fun filterByCategoryId(func: (columnName: String) -> FilterOption): StoreSqlBuilder = apply {
        // func gets the fully qualified column, and the join below supplies that table, so a store
        // linked to several matching categories can yield one row per match.
        filterCreator.addToFilter(
            func("store_has_category.category_id")
        )
        joins.add(
            InnerJoin(
                "store_has_category",
                "store.id",
                "store_has_category.store_id"
            )
        )
    }

    fun filterByDiscountId(func: (columnName: String) -> FilterOption): StoreSqlBuilder = apply {
        filterCreator.addToFilter(
            func("article_has_store.article_id")
        )
        joins.add(
            InnerJoin(
                "article_has_store",
                "store.id",
                "article_has_store.store_id"
            )
        )
    }

    /**
     * Keeps only stores whose id also appears as a planner id with the STORE planner type, which
     * ties planner.id to store ids.
     */
    fun filterByPlanner() = apply {

        joins.add(
            InnerJoin(
                "planner",
                "store.id",
                "planner.id",
                FilterOption.EQ("planner.type", PlannerType.STORE).toWhere()
            ),
        )

    }

    fun sortByName(func: (columnName: String) -> SortOption): StoreSqlBuilder = apply {
        // Sorting by name needs the translation join even when withName was never called.
        joins.add(
            InnerJoin(
                "store_translation",
                "store.id",
                "store_translation.store_id",
                Where.SimpleWhere("store_translation.lang = ?", language)
            )
        )
        sortCreator.addToSorter(func("store_translation.name"))
    }

    private fun addOpenTimeColumns() {
        // Adds all seven start times, then all seven end times, so results list the columns in
        // that order.
        columns.add("store_open_time.day_1_start")
        columns.add("store_open_time.day_2_start")
        columns.add("store_open_time.day_3_start")
        columns.add("store_open_time.day_4_start")
        columns.add("store_open_time.day_5_start")
        columns.add("store_open_time.day_6_start")
        columns.add("store_open_time.day_7_start")
        columns.add("store_open_time.day_1_end")
        columns.add("store_open_time.day_2_end")
        columns.add("store_open_time.day_3_end")
        columns.add("store_open_time.day_4_end")
        columns.add("store_open_time.day_5_end")
        columns.add("store_open_time.day_6_end")
        columns.add("store_open_time.day_7_end")
    }

    /**
     * A short set of columns: the translated name, code, level, the promotion count and the
     * new_open flag.
     */
    fun withSimple(): StoreSqlBuilder = apply {
        withName()
        withCode()
        withLevel()
        withHasPromotions()
        withNewOpen()
    }

    fun withAll(): StoreSqlBuilder = apply {
        withPhotoId()
        withAddress()
        withCode()
        withDescription()
        withEmail()
        withHasPromotions()
        withLevel()
        withLogo()
        withLogoApp()
        withWww()
        withThumbId()
        withPhone()
        withName()
        withOpenTime()
        // Even withAll leaves out sunday_opened when the setting is off.
        withSundayOpenedEnabled()
        withNewOpen()
        withOldCode()
    }
}
