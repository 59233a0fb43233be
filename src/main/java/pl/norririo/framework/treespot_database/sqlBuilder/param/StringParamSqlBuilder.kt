/*
 * Builds queries over item_has_item_param_string for text parameter values. withValue both selects
 * the value and restricts rows to the builder's language or to rows with no language. The filter
 * methods narrow further by item or by parameter.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class StringParamSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String =
        "item_has_item_param_string.item_param_id"

    /**
     * Besides the column, this adds a condition straight to wheres, so selecting the value also
     * limits which rows return. Calling it twice adds the condition twice.
     */
    fun withValue(): StringParamSqlBuilder = apply {

        columns.add("item_has_item_param_string.value")

        // The condition is lang EQ language OR lang ISNULL, joined by addOr and turned into a
        // Where. With language "pl", rows tagged "en" drop out, while rows with no lang stay.
        val where = FilterOption.EQ("item_has_item_param_string.lang", language)
            .addOr(FilterOption.ISNULL("item_has_item_param_string.lang"))
            .toWhere()

        wheres.add(where)
    }

    fun withItemId(): StringParamSqlBuilder = apply {
        columns.add("item_has_item_param_string.item_id")
    }

    /**
     * The lambda receives the qualified item_id column, e.g. filterByItemId { FilterOption.EQ(it,
     * 9) }.
     */
    fun filterByItemId(func: (columnName: String) -> FilterOption): StringParamSqlBuilder =
        apply {
            filterCreator.addToFilter(
                "item_has_item_param_string.item_id",
                func
            )
        }

    /**
     * Filters on the same column that idColumn returns.
     */
    fun filterByParamId(func: (columnName: String) -> FilterOption): StringParamSqlBuilder =
        apply {
            filterCreator.addToFilter(
                "item_has_item_param_string.item_param_id",
                func
            )
        }

    override val tableName: String get() = "item_has_item_param_string"
}
