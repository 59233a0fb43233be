/*
 * Models a date span with inclusive ends that a Calendar date can be tested against, checking the
 * month first and then the day at the boundary months; equality and hashing use only id.
 */
package pl.norririo.treespot.guideCommon.openSchedule.range

import java.util.Calendar

import pl.norririo.treespot.guideCommon.openSchedule.SimpleDate
import pl.norririo.treespot.guideCommon.openSchedule.month.Month
import pl.norririo.treespot.guideCommon.openSchedule.month.MonthDay

data class OpenDateRange(
    val id: Int,
    private val start: SimpleDate,
    private val end: SimpleDate,
) {

    init {
        // Start must sort strictly before end, so an equal or reversed pair throws
        // IllegalStateException.
        check(start < end)
    }

    val isWholeYear = start == SimpleDate.startOfYear && end == SimpleDate.endOfYear

    fun contains(calendar: Calendar): Boolean {
        // Calendar.MONTH is zero-based, so adding 1 maps JANUARY (0) to Month(1).
        val month = Month(calendar.get(Calendar.MONTH) + 1)
        val day = MonthDay(calendar.get(Calendar.DAY_OF_MONTH))
        if (!containsMonth(month)) return false
        // Once containsMonth passes, this only bites in the start month: with start 15 March, 10
        // March fails here.
        if (month <= start.month && day < start.day) return false
        if (month >= end.month && day > end.day) return false

        return true
    }

    private fun containsMonth(month: Month): Boolean = month >= start.month && month <= end.month

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenDateRange) return false

        return id == other.id
    }

    override fun hashCode(): Int = id

    val rangeText: String get() = "${start.toRomanNumeralsDate()} - ${end.toRomanNumeralsDate()}"
}
