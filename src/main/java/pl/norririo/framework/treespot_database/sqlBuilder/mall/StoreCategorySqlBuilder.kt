/*
 * Builds store_category queries through chained calls that add columns, a language-bound join to
 * store_category_translation, a join to the store_has_category link table, filters and sort orders
 * onto state inherited from BaseSqlBuilder. Each method changes that state and returns this.
 * filterByTitle and sortByName register the translation table and add the same join as withName,
 * so each works without withName.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.tables.mallTable.StoreCategoryTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class StoreCategorySqlBuilder : BaseSqlBuilder() {

    override val tableName: String = "store_category"
    override fun idColumn(): String = "store_category.id"

    /**
     * This inner join keeps only categories that have a translation in the builder's language,
     * read at call time, and selects that translation's TITLE.
     */
    fun withName(): StoreCategorySqlBuilder {
        joins.add(
            InnerJoin(
                "store_category_translation",
               "store_category.id",
                StoreCategoryTable.Translation.STORE_CATEGORY_ID,
                Where.SimpleWhere("${StoreCategoryTable.Translation.LANG} = ?", language)
            )
        )
        columns.add(StoreCategoryTable.Translation.TITLE)

        return this
    }

    fun withParentId(): StoreCategorySqlBuilder {
        columns.add("store_category.parent_id")
        return this
    }

    fun withSequence(): StoreCategorySqlBuilder {
        columns.add("store_category.sequence")
        return this
    }

    /**
     * sprite_codes is selected as stored, with no parsing here.
     */
    fun withSpriteCodes(): StoreCategorySqlBuilder {
        columns.add("store_category.sprite_codes")
        return this
    }

    /**
     * Unlike ArticleCategorySqlBuilder.withAll, this selects all four optional columns.
     */
    fun withAll(): StoreCategorySqlBuilder {
        withName()
        withParentId()
        withSequence()
        withSpriteCodes()
        return this
    }

    fun filterByParentId(func: (column: String) -> FilterOption): StoreCategorySqlBuilder {
        filterCreator.addToFilter("store_category.parent_id", func)
        return this
    }

    /**
     * inner join to store_has_category
     */
    fun filterByStoreId(func: (column: String) -> FilterOption): StoreCategorySqlBuilder {
        // func is applied here to the link table's store_id. The join matches store_category.id to
        // store_has_category.category_id, so a category linked to several matching stores appears
        // once per link.
        filterCreator.addToFilter(
            func("store_has_category.store_id"))
        joins.add(InnerJoin(
            "store_has_category",
            "store_category.id",
            "store_has_category.category_id"))
        return this
    }

    fun filterByTitle(func: (column: String) -> FilterOption): StoreCategorySqlBuilder {
        filterCreator.addToFilter(
            StoreCategoryTable.Translation.TITLE,
            func)

        // Registers the translation table in tables and then adds the language-bound join, the
        // same pair that sortByName adds.
        tables.add("store_category_translation")

        joins.add(
            InnerJoin(
                "store_category_translation",
                "store_category.id",
                StoreCategoryTable.Translation.STORE_CATEGORY_ID,
                Where.SimpleWhere("${StoreCategoryTable.Translation.LANG} = ?", language))
        )

        return this
    }

    /**
     * @param func {value: String -> SortOption}
     */
    fun sortBySequence(func: (column: String) -> SortOption): StoreCategorySqlBuilder {
        // func receives the qualified sequence column, and its SortOption is appended to
        // sortCreator.
        sortCreator.addToSorter(func("store_category.sequence"))
        return this
    }

    /**
     * @param func {value: String -> SortOption}
     */
    fun sortByParentId(func: (column: String) -> SortOption): StoreCategorySqlBuilder {
        sortCreator.addToSorter(func("store_category.parent_id"))
        return this
    }

    /**
     * @param func {value: String -> SortOption}
     */
    fun sortByName(func: (column: String) -> SortOption): StoreCategorySqlBuilder {
        // Adds the table and the join before the sort, so ordering by TITLE has the column
        // available. Combined with withName or filterByTitle, the same join is added again.
        tables.add("store_category_translation")

        joins.add(
            InnerJoin(
                "store_category_translation",
                "store_category.id",
                StoreCategoryTable.Translation.STORE_CATEGORY_ID,
                Where.SimpleWhere("${StoreCategoryTable.Translation.LANG} = ?", language))
        )

        sortCreator.addToSorter(func(StoreCategoryTable.Translation.TITLE))
        return this
    }
}
