/*
 * Builds queries on the planner table keyed by planner.id; withType adds the type column to the
 * selection, and filterByType turns that column into a caller-built filter, each returning the
 * same builder for chaining.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class PlannerSqlBuilder : BaseSqlBuilder() {

    override val tableName: String = "planner"

    override fun idColumn(): String = "planner.id"

    fun filterByType(func: (column: String) -> FilterOption): PlannerSqlBuilder {
        addFilterOption(
            func("planner.type")
            )
        return this
    }

fun withType(): PlannerSqlBuilder {
    columns.add("planner.type")
    return this
}

}
