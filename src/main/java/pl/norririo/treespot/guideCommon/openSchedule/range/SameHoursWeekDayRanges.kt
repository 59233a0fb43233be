package pl.norririo.treespot.guideCommon.openSchedule.range

import pl.norririo.treespot.guideCommon.openSchedule.OpenDayTime

/**
 * Joins the open hours of following week days into ranges of days open at the same hours
 * (Monday-Friday 8:00-16:00, Saturday 9:00-13:00...). Days are to be added in week order.
 */
class SameHoursWeekDayRanges {

    private val ranges = mutableListOf<SameHoursWeekDayRange>()

    val all: List<SameHoursWeekDayRange>
        get() = ranges.toList()

    fun add(openDayTime: OpenDayTime) {
        val last = ranges.lastOrNull()
        if (last != null && last.open == openDayTime.open && last.close == openDayTime.close &&
            last.days.last().sequence + 1 == openDayTime.day.sequence
        ) {
            ranges[ranges.lastIndex] = last.copy(days = last.days + openDayTime.day)
        } else {
            ranges += SameHoursWeekDayRange(listOf(openDayTime.day), openDayTime.open, openDayTime.close)
        }
    }
}
