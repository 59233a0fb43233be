/*
 * Builds queries on the article_category table through chained calls, each returning the same
 * builder. Each call appends to collections inherited from BaseSqlBuilder: columns, joins, tables,
 * filters or sort options. Calls that involve the name join the translation table on the category
 * id, limited to the builder's language.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.tables.mallTable.ArticleCategoryTable
import pl.norririo.framework.treespot_database.tables.mallTable.StoreCategoryTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class ArticleCategorySqlBuilder: BaseSqlBuilder() {

    override val tableName: String = "article_category"
    /**
     * The id is table-qualified so it stays unambiguous once the translation table is joined.
     */
    override fun idColumn(): String = "article_category.id"

    fun withName(): ArticleCategorySqlBuilder {
        // The ? placeholder is bound to language, so only that language's translation row joins.
        // Being an inner join, it drops categories that have no such row.
        joins.add(
            InnerJoin(
                ArticleCategoryTable.Translation.TABLE_NAME,
               "article_category.id",
                ArticleCategoryTable.Translation.ARTICLE_CATEGORY_ID,
                Where.SimpleWhere("${ArticleCategoryTable.Translation.LANG} = ?", language)
            )
        )
        columns.add(ArticleCategoryTable.Translation.NAME)

        return this
    }

    fun withParentId(): ArticleCategorySqlBuilder {
        columns.add("article_category.parent_id")
        return this
    }

    fun withSequence(): ArticleCategorySqlBuilder {
        columns.add("article_category.sequence")
        return this
    }

    /**
     * Adds the name and parent id but not the sequence, which needs withSequence.
     */
    fun withAll(): ArticleCategorySqlBuilder {
        withName()
        withParentId()
        return this
    }

    fun filterByParentId(func: (column: String) -> FilterOption): ArticleCategorySqlBuilder {
        // The filter lambda is handed over together with the column name, without being called
        // here.
        filterCreator.addToFilter("article_category.parent_id", func)
        return this
    }

    fun filterByTitle(func: (column: String) -> FilterOption): ArticleCategorySqlBuilder {
        filterCreator.addToFilter(ArticleCategoryTable.Translation.NAME, func)

        tables.add(ArticleCategoryTable.Translation.TABLE_NAME)

        // The same language-limited join as in withName, so the name column can be filtered.
        joins.add(
            InnerJoin(
                ArticleCategoryTable.Translation.TABLE_NAME,
                "article_category.id",
                ArticleCategoryTable.Translation.ARTICLE_CATEGORY_ID,
                Where.SimpleWhere("${ArticleCategoryTable.Translation.LANG} = ?", language)
            )
        )
        return this
    }

    /**
     * @param func {value: String -> SortOption}
     */
    fun sortBySequence(func: (column: String) -> SortOption): ArticleCategorySqlBuilder {
        // Unlike the filters, the sort lambda is called at once with the column name.
        sortCreator.addToSorter(func("article_category.sequence"))
        return this
    }

    /**
     * @param func {value: String -> SortOption}
     */
    fun sortByParentId(func: (column: String) -> SortOption): ArticleCategorySqlBuilder {
        sortCreator.addToSorter(func("article_category.parent_id"))
        return this
    }
}
