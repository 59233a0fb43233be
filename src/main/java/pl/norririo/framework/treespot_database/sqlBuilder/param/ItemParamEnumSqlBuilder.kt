/*
 * Builds queries over item_param_enum, taking column names from ItemParamEnumTable.Columns instead
 * of literal strings. withName inner-joins item_param_enum_translation in the builder's language,
 * and withAll selects the id and item_param_id columns plus that name. sortByNumber orders rows by
 * the table's number column with a sort option chosen by the caller.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemParamEnumTable
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class ItemParamEnumSqlBuilder : BaseSqlBuilder() {

    override val tableName: String get() = "item_param_enum"

    override fun idColumn(): String = ItemParamEnumTable.Columns.ID

    /**
     * The lang condition binds language as it stands when withName runs. Unlike
     * EnumParamSqlBuilder, this method adds the join and the name column but nothing to tables.
     */
    fun withName(): ItemParamEnumSqlBuilder = apply {
        joins.add(
            InnerJoin(
                "item_param_enum_translation",
                ItemParamEnumTable.Columns.ID,
                "item_param_enum_translation.item_param_enum_id",
                Where.SimpleWhere("item_param_enum_translation.lang = ?", language)
            )
        )
        columns.add("item_param_enum_translation.name")
    }

    fun withAll(): ItemParamEnumSqlBuilder = apply {
        columns.add(ItemParamEnumTable.Columns.ID)
        columns.add(ItemParamEnumTable.Columns.ITEM_PARAM_ID)
        // withName runs last, so the name column follows the id and item_param_id columns in
        // columns.
        withName()
    }

    /**
     * sortFun receives ItemParamEnumTable.Columns.NUMBER, and its SortOption goes straight to
     * addSortOption, not through sortCreator.
     */
    fun sortByNumber(sortFun: (columnName: String) -> SortOption): ItemParamEnumSqlBuilder =
        apply {
            addSortOption(
                sortFun(ItemParamEnumTable.Columns.NUMBER)
            )
        }
}
