/*
 * Builds queries that pair each open_time_period row with its open_time rows. withAll adds the
 * columns of both tables together with the join that makes the open_time columns reachable.
 * filterByItemId hands the period's item id column to a caller-supplied function and registers the
 * filter it returns.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.tables.treespotTable.OpenTimePeriodTable
import pl.norririo.framework.treespot_database.tables.treespotTable.OpenTimeTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

class ScheduleSqlBuilder : BaseSqlBuilder() {

    override val tableName: String = "open_time_period"

    override fun idColumn(): String = OpenTimePeriodTable.Columns.ID

    fun withAll(): ScheduleSqlBuilder {
        columns.add(OpenTimePeriodTable.Columns.DAY_START)
        columns.add(OpenTimePeriodTable.Columns.DAY_FINISH)
        columns.add(OpenTimePeriodTable.Columns.ITEM_ID)
        columns.add(OpenTimePeriodTable.Columns.MONTH_START)
        columns.add(OpenTimePeriodTable.Columns.MONTH_FINISH)

        columns.add(OpenTimeTable.Columns.OPEN)
        columns.add(OpenTimeTable.Columns.CLOSE)
        columns.add(OpenTimeTable.Columns.OPEN_TIME_PERIOD_ID)
        columns.add(OpenTimeTable.Columns.DAY)

        // Matches open_time.open_time_period_id to the period id; being an inner join, it drops
        // periods that have no open_time row, and the open_time columns added above depend on it.
        joins.add(
            InnerJoin(
                "open_time",
                OpenTimePeriodTable.Columns.ID,
                OpenTimeTable.Columns.OPEN_TIME_PERIOD_ID)
        )
        return this
    }

   fun filterByItemId(func: (column: String) -> FilterOption): ScheduleSqlBuilder {
       addFilterOption(
           func(OpenTimePeriodTable.Columns.ITEM_ID)
       )
       return this
   }
}
