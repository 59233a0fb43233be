/*
 * Builds SELECT queries over item_category by chaining with*, filter* and sort* calls on one
 * instance; they append to the column, join, filter and sort state inherited from BaseSqlBuilder
 * and return this builder. Methods tied to optional schema fields check
 * GuideApplicationDatabaseSettings and do nothing when that field is disabled. Translated names
 * come from item_category_translation, which is joined on the category id and limited to the
 * builder's language through a bound parameter. Links to items come from joins on item or
 * item_has_category.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class CategorySqlBuilder : BaseSqlBuilder() {

    /**
     * The column is table-qualified so it stays unambiguous once joins bring in item,
     * item_has_category or translation tables.
     */
    override fun idColumn(): String {
        return "item_category.id"
    }

    override val tableName: String get() = "item_category"

    fun withName(): CategorySqlBuilder {
        // The language condition sits in the join, so each category pairs only with its
        // translation in the builder's language. Because the join is inner, categories that lack
        // such a translation are dropped from the result.
        joins.add(InnerJoin("item_category_translation",idColumn(),ItemCategoryTable.Translation.ITEM_CATEGORY_ID, Where.SimpleWhere("${ItemCategoryTable.Translation.LANG} = ?", language)))
        columns.add(ItemCategoryTable.Translation.NAME)
        return this
    }

    fun withType(): CategorySqlBuilder {
        columns.add("item_category.type")
        return this
    }

    fun withParentId(): CategorySqlBuilder {
        columns.add("item_category.parent_id")
        return this
    }

    fun withDateModify(): CategorySqlBuilder {
        columns.add("item_category.date_modify")
        return this
    }

    fun withSequence(): CategorySqlBuilder {
        columns.add("item_category.sequence")
        return this
    }

    fun withIcon(): CategorySqlBuilder {
        columns.add("item_category.icon")
        return this
    }

    fun withMarker(): CategorySqlBuilder {
        // When the marker field is disabled, no column is added, so code that reads the result
        // must not expect it.
        if (GuideApplicationDatabaseSettings.itemCategoryMarkerEnabled){
            columns.add("item_category.marker")
        }
        return this
    }

    fun withGroupId(): CategorySqlBuilder{
        if (GuideApplicationDatabaseSettings.itemCategoryGroupIdEnabled){
            columns.add("item_category.group_id")
        }
        return this
    }

    fun withPublicApp(): CategorySqlBuilder{
        if (GuideApplicationDatabaseSettings.publicAppEnabled){
            columns.add("item_category.public_app")
        }
        return this
    }

    /**
     * This adds every column, but public_app, marker and group_id appear only when their settings
     * flags are enabled.
     */
    fun withAll(): CategorySqlBuilder {
        withName()
        withParentId()
        withPublicApp()
        withDateModify()
        withSequence()
        withType()
        withIcon()
        withMarker()
        withGroupId()
        return this
    }

    /**
     * The lambda receives the qualified column name and returns the condition for it, so the
     * caller chooses the operator and the value.
     */
    fun filterByType(func: (String) -> FilterOption): CategorySqlBuilder {
        filterCreator.addToFilter("item_category.type", func)
        return this
    }

    fun filterByParentId(func: (String) -> FilterOption): CategorySqlBuilder {
        filterCreator.addToFilter("item_category.parent_id", func)
        return this
    }

    fun filterByItemId(func: (String) -> FilterOption): CategorySqlBuilder {
        // The inner join keeps only categories that have an item row pointing at them through
        // item.category_id.
        joins.add(InnerJoin("item", "item.category_id", "item_category.id"))
        filterCreator.addToFilter("item.id", func)
        return this
    }

    fun filterByItemIdFromItemHasCategory(func: (String) -> FilterOption): CategorySqlBuilder {
        // Outer joins keep a category row even when only one of the two link paths exists. An
        // inner join would drop the row whenever either path was missing.
        joins.add(LeftOuterJoin("item", "item.category_id", "item_category.id"))
        joins.add(LeftOuterJoin("item_has_category", idColumn(), "item_has_category.category_id"))

        // func is called twice, once for each column, so it must build its condition from whatever
        // column name it is given.
        val filter1 = func.invoke("item.id")
        val filter2 = func.invoke("item_has_category.item_id")

        // a category matches when the item is linked either directly or through item_has_category
        filterCreator.addToFilter(filter1.addOr(filter2))

        return this
    }


    fun filterByPublicApp(func: (String) -> FilterOption): CategorySqlBuilder {
        // When public apps are disabled, the filter is skipped and categories are returned
        // whatever their public_app value.
        if (GuideApplicationDatabaseSettings.publicAppEnabled) {
            filterCreator.addToFilter("item_category.public_app", func)
        }
        return this
    }

    fun filterByGroupId(func: (String) -> FilterOption): CategorySqlBuilder {
        if (GuideApplicationDatabaseSettings.itemCategoryGroupIdEnabled) {
            filterCreator.addToFilter("item_category.group_id", func)
        }
        return this
    }

    fun filterByName(func: (String) -> FilterOption): CategorySqlBuilder {
        val option = ItemCategoryTable.Translation.NAME
        filterCreator.addToFilter(option, func)
        // This method registers the translation table and join itself, so filtering by name works
        // even without withName.
        tables.add("item_category_translation")
        joins.add(InnerJoin("item_category_translation",idColumn(),ItemCategoryTable.Translation.ITEM_CATEGORY_ID, Where.SimpleWhere("${ItemCategoryTable.Translation.LANG} = ?", language)))
        return this
    }

    fun sortBySequence(func: (String) -> SortOption): CategorySqlBuilder {
        sortCreator.addToSorter(func.invoke("item_category.sequence"))
        return this
    }

    fun sortByParentId(func: (String) -> SortOption): CategorySqlBuilder {
        sortCreator.addToSorter(func.invoke("item_category.parent_id"))
        return this
    }

}
