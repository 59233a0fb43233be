/*
 * Builds queries that read enum-typed item parameter values from item_has_item_param_int, where
 * value holds an item_param_enum id, as the join condition in withName shows. withName joins that
 * value to item_param_enum_translation in the builder's language, so callers get a readable name
 * beside the raw number. The filter methods narrow rows by item or by parameter.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class EnumParamSqlBuilder : BaseSqlBuilder() {

    /**
     * Same table and id column as IntParamSqlBuilder; only withName tells the two apart.
     */
    override val tableName: String get() = "item_has_item_param_int"

    override fun idColumn(): String = "item_has_item_param_int.item_param_id"

    fun withValue(): EnumParamSqlBuilder = apply {
        columns.add("item_has_item_param_int.value")
    }

    /**
     * Unlike the other translation joins in this package, this one is a LeftOuterJoin, and it also
     * registers the translation table in tables.
     */
    fun withName(): EnumParamSqlBuilder = apply {
        columns.add("item_param_enum_translation.name")
        tables.add("item_param_enum_translation")
        // Join matches item_param_enum_translation.item_param_enum_id to the stored value. The
        // lang condition sits inside the join's own Where. Its column passes through
        // removeTableName before " = ?" is appended, and language is read when withName runs, not
        // when the SQL is built.
        joins.add(
            LeftOuterJoin(
                "item_param_enum_translation",
                "item_param_enum_translation.item_param_enum_id",
                "item_has_item_param_int.value",
                Where.SimpleWhere(
                    "item_param_enum_translation.lang".removeTableName() + " = ?",
                    language
                )
            )
        )
    }

    fun withParamId(): EnumParamSqlBuilder = apply {
        columns.add("item_has_item_param_int.item_param_id")
    }

    /**
     * The lambda receives item_has_item_param_int.item_id, e.g. filterByItemId {
     * FilterOption.EQ(it, 42) } targets item 42.
     */
    fun filterByItemId(func: (columnName: String) -> FilterOption): EnumParamSqlBuilder =
        apply {
            filterCreator.addToFilter(
                "item_has_item_param_int.item_id",
                func
            )
        }

    /**
     * Filters on the same column that idColumn returns.
     */
    fun filterByParamId(func: (columnName: String) -> FilterOption): EnumParamSqlBuilder =
        apply {
            filterCreator.addToFilter(
                "item_has_item_param_int.item_param_id",
                func
            )
        }
}
