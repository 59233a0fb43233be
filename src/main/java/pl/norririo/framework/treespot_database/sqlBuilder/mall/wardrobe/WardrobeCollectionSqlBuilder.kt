/*
 * Builds queries over the collection table, with collection.id as the id column and withName
 * adding the name column to the chainable builder.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall.wardrobe

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder

class WardrobeCollectionSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String =
        "collection.id"

    override val tableName: String get() = "collection"

    fun withName() = apply {
        columns.add("collection.name")
    }
}
