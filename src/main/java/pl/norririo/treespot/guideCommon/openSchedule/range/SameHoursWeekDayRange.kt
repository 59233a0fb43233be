/*
 * Pairs a non-empty weekday list with shared open and close Durations; an empty list throws at
 * construction.
 */
package pl.norririo.treespot.guideCommon.openSchedule.range

import kotlin.time.Duration

import pl.norririo.framework.core.date.DayOfWeek

data class SameHoursWeekDayRange(
    val days: List<DayOfWeek>,
    val open: Duration,
    val close: Duration,
) {

    init {
        check(days.isNotEmpty())
    }
}
