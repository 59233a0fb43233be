/*
 * Builds queries over item_has_item_param_int for integer parameter values. The with methods pick
 * the value, parameter id and item id columns, and the filter methods narrow by item or by
 * parameter. Unlike EnumParamSqlBuilder on the same table, it joins no translation, so value comes
 * back as the raw number.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class IntParamSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String =
        "item_has_item_param_int.item_param_id"

    fun withValue(): IntParamSqlBuilder = apply {
        columns.add("item_has_item_param_int.value")
    }

    fun withParamId(): IntParamSqlBuilder = apply {
        columns.add("item_has_item_param_int.item_param_id")
    }

    fun withItemId(): IntParamSqlBuilder = apply {
        columns.add("item_has_item_param_int.item_id")
    }

    /**
     * The lambda receives the qualified item_id column, e.g. filterByItemId { FilterOption.EQ(it,
     * 7) } limits rows to item 7.
     */
    fun filterByItemId(func: (columnName: String) -> FilterOption): IntParamSqlBuilder =
        apply {
            filterCreator.addToFilter(
                "item_has_item_param_int.item_id",
                func
            )
        }

    /**
     * The lambda receives item_param_id, the same column idColumn returns.
     */
    fun filterByParamId(func: (columnName: String) -> FilterOption): IntParamSqlBuilder =
        apply {
            filterCreator.addToFilter(
                "item_has_item_param_int.item_param_id",
                func
            )
        }

    override val tableName: String get() = "item_has_item_param_int"
}
