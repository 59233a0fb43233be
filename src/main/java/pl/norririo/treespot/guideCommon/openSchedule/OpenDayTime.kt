/*
 * Holds one weekday's opening window, with open and close kept as durations after midnight and
 * compared in whole minutes.
 */
package pl.norririo.treespot.guideCommon.openSchedule

import java.util.Calendar
import kotlin.time.Duration
import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.library.androidUtilsLibrary.currentTimeToMinutesAfterMidnight

data class OpenDayTime (
    val day: DayOfWeek,
    val open: Duration,
    val close: Duration
) {

    fun contains(calendar: Calendar): Boolean {
        // Both bounds are inclusive: with close at 1080 minutes (18:00), a calendar at exactly
        // 18:00 still matches.
        return (DayOfWeek.fromCalendar(calendar) == day)
                && (open.inWholeMinutes <= calendar.currentTimeToMinutesAfterMidnight() && calendar.currentTimeToMinutesAfterMidnight() <= close.inWholeMinutes)
    }

}
