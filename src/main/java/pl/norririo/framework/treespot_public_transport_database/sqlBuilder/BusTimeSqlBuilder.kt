/*
 * Builds select queries over bus_time, where each chained call adds selected columns, joins or
 * filters to the inherited builder state and returns the same builder. Plain with-calls read
 * bus_time's own columns. withDayName, withNextCourses and withDayPeriodMask each add an inner
 * join so that a value from bus_day, bus_next_courses or bus_day_period can be selected, and
 * filterByDayPeriodMask adds the bus_day_period join only for filtering.
 */
package pl.norririo.framework.treespot_public_transport_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_public_transport_database.tables.BusDayPeriodTable
import pl.norririo.framework.treespot_public_transport_database.tables.BusDayTable
import pl.norririo.framework.treespot_public_transport_database.tables.BusNextCoursesTable
import pl.norririo.framework.treespot_public_transport_database.tables.BusTimeTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

class BusTimeSqlBuilder : BaseSqlBuilder() {

    override val tableName: String
        get() = BusTimeTable.TABLE_NAME

    override fun idColumn(): String {
        return BusTimeTable.Columns.ID
    }

    fun withBusDirectionStopId(): BusTimeSqlBuilder {
        columns.add(BusTimeTable.Columns.BUS_DIRECTION_STOP_ID)
        return this
    }

    fun withHour(): BusTimeSqlBuilder {
        columns.add(BusTimeTable.Columns.HOUR)
        return this
    }

    fun withMinute(): BusTimeSqlBuilder {
        columns.add(BusTimeTable.Columns.MINUTE)
        return this
    }

    fun withBusDayId(): BusTimeSqlBuilder {
        columns.add(BusTimeTable.Columns.BUS_DAY_ID)
        return this
    }

    fun withNextCoursesId(): BusTimeSqlBuilder {
        columns.add(BusTimeTable.Columns.NEXT_COURSES_ID)
        return this
    }

    /**
     * Joins bus_day by matching bus_time.bus_day_id to bus_day.id; as an inner join, times whose
     * day id has no bus_day row are dropped from the result.
     */
    fun withDayName(): BusTimeSqlBuilder {
        joins.add(
            InnerJoin(
                BusDayTable.TABLE_NAME,
                BusTimeTable.Columns.BUS_DAY_ID,
                BusDayTable.Columns.ID
            )
        )
        columns.add(BusDayTable.Columns.NAME)
        return this
    }

    /**
     * Same pattern for bus_next_courses through next_courses_id: times without a matching courses
     * row disappear from the result.
     */
    fun withNextCourses(): BusTimeSqlBuilder {
        joins.add(
            InnerJoin(
                BusNextCoursesTable.TABLE_NAME,
                BusTimeTable.Columns.NEXT_COURSES_ID,
                BusNextCoursesTable.Columns.ID
            )
        )
        columns.add(BusNextCoursesTable.Columns.NEXT_COURSES)
        return this
    }

    /**
     * bus_day_period is matched on its bus_day_id rather than its own id, so a day with several
     * period rows repeats each time row once per period.
     */
    fun withDayPeriodMask(): BusTimeSqlBuilder {
        joins.add(
            InnerJoin(
                BusDayPeriodTable.TABLE_NAME,
                BusTimeTable.Columns.BUS_DAY_ID,
                BusDayPeriodTable.Columns.BUS_DAY_ID
            )
        )
        columns.add(BusDayPeriodTable.Columns.DAY_MASK)
        return this
    }

    /**
     * Filters on a column of bus_time itself, so no join is needed.
     */
    fun filterByBusDirectionStopId(func: (String) -> FilterOption): BusTimeSqlBuilder {
        filterCreator.addToFilter(
            BusTimeTable.Columns.BUS_DIRECTION_STOP_ID,
            func
        )
        return this
    }

    /**
     * Adds the same bus_day_period join as withDayPeriodMask, so the mask can be filtered on
     * without being selected.
     */
    fun filterByDayPeriodMask(func: (String) -> FilterOption): BusTimeSqlBuilder {
        joins.add(
            InnerJoin(
                BusDayPeriodTable.TABLE_NAME,
                BusTimeTable.Columns.BUS_DAY_ID,
                BusDayPeriodTable.Columns.BUS_DAY_ID
            )
        )
        filterCreator.addToFilter(BusDayPeriodTable.Columns.DAY_MASK, func)
        return this
    }

    /**
     * Covers the bus_time columns plus the day name and next courses joins, but not the day period
     * mask, so the result is not repeated per period row unless withDayPeriodMask is called as
     * well.
     */
    fun withAll(): BusTimeSqlBuilder {
        withBusDirectionStopId()
        withHour()
        withMinute()
        withBusDayId()
        withNextCoursesId()
        withDayName()
        withNextCourses()
        return this
    }
}
