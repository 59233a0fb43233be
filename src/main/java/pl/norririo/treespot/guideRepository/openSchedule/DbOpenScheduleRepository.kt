/*
 * Loads one item's opening schedules from the database. getForItem queries rows filtered by the
 * item id and passes each row to a Schedules collector, first to register the row's period and
 * then to attach its day and hours, and returns the grouped result.
 */
package pl.norririo.treespot.guideRepository.openSchedule

import java.util.TimeZone

import kotlin.time.Duration.Companion.seconds

import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ScheduleSqlBuilder
import pl.norririo.framework.treespot_database.tables.treespotTable.OpenTimePeriodTable
import pl.norririo.framework.treespot_database.tables.treespotTable.OpenTimeTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.openSchedule.OpenDayTime
import pl.norririo.treespot.guideCommon.openSchedule.OpenSchedule
import pl.norririo.treespot.guideCommon.openSchedule.OpenScheduleRepository
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class DbOpenScheduleRepository(private val coroutineSimpleLoader: CoroutineSimpleLoader) :
    OpenScheduleRepository {

    override suspend fun getForItem(itemId: ItemId, timeZone: TimeZone): List<OpenSchedule> {
        val sql = ScheduleSqlBuilder()
            .withAll()
            .filterByItemId { FilterOption.EQ(it, itemId.rawValue) }
            .buildSql()

        // A null cursor from the loader throws NullPointerException here.
        val cursor = coroutineSimpleLoader.load(sql)!!
        val reader = CursorPrimitivesReader(cursor)
        val schedules = Schedules(timeZone)

        reader.readAll {
            val rangeId = it.getInt(OpenTimePeriodTable.Columns.ID)
            // This must run before addTo below, which throws IllegalArgumentException for a period
            // id that has no assembler yet.
            schedules.addIfNeeded(rangeId, it)

            // OPEN and CLOSE are read as whole seconds, so a stored 3600 becomes a one-hour
            // Duration.
            val duration = it.getInt(OpenTimeTable.Columns.OPEN).seconds
            val finish = it.getInt(OpenTimeTable.Columns.CLOSE).seconds

            // The stored day is shifted up by one before conversion, so a stored 0 is passed to
            // DayOfWeek.fromInt as 1.
            val day = it.getInt(OpenTimeTable.Columns.DAY) + 1
            val openDayTime = OpenDayTime(day = DayOfWeek.fromInt(day), open = duration, close = finish)
            schedules.addTo(openDayTime, rangeId)
        }

        return schedules.getAll()
    }
}
