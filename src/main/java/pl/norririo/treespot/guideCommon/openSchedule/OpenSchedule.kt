/*
 * Combines a date range with per-weekday opening windows. Each Date is converted to a Calendar in
 * the schedule's own time zone before either check runs.
 */
package pl.norririo.treespot.guideCommon.openSchedule

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import pl.norririo.treespot.guideCommon.openSchedule.range.OpenDateRange
import pl.norririo.treespot.guideCommon.openSchedule.range.SameHoursWeekDayRange
import pl.norririo.treespot.guideCommon.openSchedule.range.SameHoursWeekDayRanges

data class OpenSchedule(
    private val range: OpenDateRange,
    private val openDayTimes: List<OpenDayTime>,
    private val timeZone: TimeZone,
) {

    val id = range.id

    fun isOpen(date: Date): Boolean {
        val calendar = Calendar.getInstance(timeZone).apply { time = date }
        // Open only when the date is inside the range and at least one weekday window matches, so
        // an empty openDayTimes list never reports open.
        return range.contains(calendar) && openDayTimes.any { dayTime -> dayTime.contains(calendar) }
    }

    fun inRange(date: Date): Boolean {
        val calendar = Calendar.getInstance(timeZone).apply { time = date }
        return range.contains(calendar)
    }

    val rangeRomanNumerals: String
        get() = range.rangeText

    val sameHoursWeekDayRanges: List<SameHoursWeekDayRange>
        get() = openDayTimes.sortedBy { it.day.sequence }
            .let { SameHoursWeekDayRanges().apply { it.forEach { add(it) } } }
            .all

    /**
     * Equality and hash rest only on the range id, so two schedules with the same id but different
     * day times compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else (other is OpenSchedule) && id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

}
