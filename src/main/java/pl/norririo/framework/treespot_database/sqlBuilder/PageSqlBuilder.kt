/*
 * Builds queries over the page table: with* calls choose columns and filterBySlug selects pages,
 * and every call returns this builder, which holds state inherited from BaseSqlBuilder.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class PageSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String {
        return "page.id"
    }

    override val tableName: String get() = "page"

    fun withName(): PageSqlBuilder {
        columns.add("page.name")
        // Selecting the name also limits rows to those whose page.lang equals the builder's
        // language. withContent adds the same condition.
        filterCreator.addToFilter(FilterOption.EQ("page.lang", language))
        return this
    }

    fun withContent(): PageSqlBuilder {
        columns.add("page.content")
        filterCreator.addToFilter(FilterOption.EQ("page.lang", language))
        return this
    }

    fun withImages(): PageSqlBuilder {
        columns.add("page.images")
        return this
    }

    fun filterBySlug(func: (String) -> FilterOption): PageSqlBuilder {
        filterCreator.addToFilter("page.slug", func)
        return this
    }

}
