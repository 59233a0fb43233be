/*
 * Builds queries on the multimedia_content table, keyed by multimedia_id. It can select the
 * content column and filter rows by the multimedia id.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class MultimediaContentSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String {
        return "multimedia_content.multimedia_id"
    }

    override val tableName: String get() = "multimedia_content"

    fun withContent(): MultimediaContentSqlBuilder {
        columns.add("multimedia_content.content")
        return this
    }


    /**
     * This filters on the same column that idColumn returns, so filtering by id and the builder's
     * id refer to one column.
     */
    fun filterByMultimediaId(func: (String) -> FilterOption): MultimediaContentSqlBuilder {
        filterCreator.addToFilter("multimedia_content.multimedia_id", func)
        return this
    }


}
