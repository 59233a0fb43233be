/*
 * Builds queries over item_param definitions, inner-joining item_param_translation for the name in
 * the builder's language. Two behaviours depend on GuideApplicationDatabaseSettings flags read at
 * call time. paramIconEnabled decides whether withAll selects the icon column, and
 * paramSequenceEnabled decides whether sortBySequence adds any sort.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class ItemParamSqlBuilder : BaseSqlBuilder() {

    override val tableName: String get() = "item_param"

    override fun idColumn(): String = "item_param.id"

    fun withName(): ItemParamSqlBuilder = apply {
        joins.add(
            InnerJoin(
                "item_param_translation",
                "item_param.id",
                "item_param_translation.item_param_id",
                Where.SimpleWhere("item_param_translation.lang = ?", language)
            )
        )

        columns.add("item_param_translation.name")
    }

    fun withAll(): ItemParamSqlBuilder = apply {
        columns.add("item_param.type")
        columns.add("item_param.unit")
        columns.add("item_param.item_param_group_id")
        columns.add("item_param.hidden")

        // The flag is read when withAll runs, so changing it later leaves an already configured
        // builder's columns as they are.
        if (GuideApplicationDatabaseSettings.paramIconEnabled) {
            columns.add("item_param.icon")
        }

        // withName comes last, so the name column follows the four base columns and the optional
        // icon.
        withName()
    }

    /**
     * With the flag off, func is never invoked and the builder comes back unchanged. The sort goes
     * through sortCreator.addToSorter, unlike ItemParamEnumSqlBuilder, which uses addSortOption.
     */
    fun sortBySequence(func: (String) -> SortOption) = apply {
        if (GuideApplicationDatabaseSettings.paramSequenceEnabled) {
            sortCreator.addToSorter(func("item_param.sequence"))
        }
    }
}
