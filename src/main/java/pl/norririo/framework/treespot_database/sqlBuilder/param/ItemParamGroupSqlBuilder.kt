/*
 * Builds queries over item_param_group, inner-joining item_param_group_translation for the group
 * name in the builder's language. withAll adds the hidden flag and then that name. build differs
 * from the base builder only by calling removeDistinct before delegating.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class ItemParamGroupSqlBuilder : BaseSqlBuilder() {

    override val tableName: String get() = "item_param_group"

    override fun idColumn(): String = "item_param_group.id"

    /**
     * The lang condition captures language when withName is called, so changing language
     * afterwards does not alter this join.
     */
    fun withName(): ItemParamGroupSqlBuilder = apply {
        joins.add(
            InnerJoin(
                "item_param_group_translation",
                "item_param_group.id",
                "item_param_group_translation.item_param_group_id",
                Where.SimpleWhere("item_param_group_translation.lang = ?", language)
            )
        )

        columns.add("item_param_group_translation.name")
    }

    fun withAll(): ItemParamGroupSqlBuilder = apply {
        columns.add("item_param_group.hidden")
        withName()
    }

    /**
     * removeDistinct runs inside every build of this builder, so callers need no separate step
     * before super.build composes the RawSql.
     */
    override fun build(): RawSql {
        removeDistinct()
        return super.build()
    }
}
