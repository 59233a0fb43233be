/*
 * Groups opening-hour rows into one schedule per period id. A map from period id to
 * ScheduleAssembler holds the state: addIfNeeded builds the date range from the first row seen for
 * an id, addTo appends day times to that id's list, and getAll turns every assembler into an
 * OpenSchedule carrying the shared time zone.
 */
package pl.norririo.treespot.guideRepository.openSchedule

import java.util.TimeZone

import pl.norririo.framework.treespot_database.tables.treespotTable.OpenTimePeriodTable
import pl.norririo.treespot.guideCommon.openSchedule.OpenDayTime
import pl.norririo.treespot.guideCommon.openSchedule.OpenSchedule
import pl.norririo.treespot.guideCommon.openSchedule.SimpleDate
import pl.norririo.treespot.guideCommon.openSchedule.month.Month
import pl.norririo.treespot.guideCommon.openSchedule.month.MonthDay
import pl.norririo.treespot.guideCommon.openSchedule.range.OpenDateRange
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

class Schedules(val timeZone: TimeZone) {
    /**
     * mutableMapOf keeps insertion order, so getAll returns schedules in the order their period
     * ids first appeared.
     */
    private val assemblersMap = mutableMapOf<Int, ScheduleAssembler>()

    fun addIfNeeded(rangeId: Int, primitivesReader: PrimitivesReader) {
        // Later rows with a known id skip this block, so their period columns never replace the
        // first row's range.
        if (assemblersMap[rangeId] == null) {
            val startDay = MonthDay(primitivesReader.getInt(OpenTimePeriodTable.Columns.DAY_START))
            val startMonth = Month(primitivesReader.getInt(OpenTimePeriodTable.Columns.MONTH_START))

            val endDay = MonthDay(primitivesReader.getInt(OpenTimePeriodTable.Columns.DAY_FINISH))
            val endMonth = Month(primitivesReader.getInt(OpenTimePeriodTable.Columns.MONTH_FINISH))

            val range = OpenDateRange(
                id = rangeId,
                start = SimpleDate(startDay, startMonth),
                end = SimpleDate(endDay, endMonth)
            )

            assemblersMap[rangeId] = ScheduleAssembler(range)
        }
    }

    fun addTo(openDayTime: OpenDayTime, rangeId: Int) {
        // For an unknown id the lookup yields null and the elvis branch throws
        // IllegalArgumentException.
        assemblersMap[rangeId]?.openDayTimes?.add(openDayTime)
            ?: throw IllegalArgumentException()
    }

    fun getAll(): List<OpenSchedule> {
        return assemblersMap.values.map { OpenSchedule(it.range, it.openDayTimes, timeZone) }
    }

    class ScheduleAssembler(val range: OpenDateRange) {
        val openDayTimes = mutableListOf<OpenDayTime>()

        override fun equals(other: Any?): Boolean {
            // Two assemblers are equal when their ranges share an id, whatever day times they have
            // collected.
            return if (other is ScheduleAssembler) id == other.id else false
        }

        override fun hashCode(): Int {
            return id
        }

        val id = range.id
    }
}
