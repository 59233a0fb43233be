/*
 * Works out a store's open state for a given moment from its per-day opening hours. The day of
 * week of the date picks that day's entry, and the time of day is turned into minutes after
 * midnight and compared with the entry's start and end minutes. A list with no entry for that day
 * makes both methods throw IllegalStateException.
 */
package pl.norririo.framework.mall.entity

import java.util.Calendar
import java.util.Date

import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.library.androidUtilsLibrary.currentTimeToMinutesAfterMidnight

class OpenTime(private val openTime: List<StoreOpenTime>) {
    fun getOpenTimeState(date: Date = Date()): OpenTimeState {
        val day = Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_WEEK)
        val todayDayOfWeek = DayOfWeek.fromInt(day)
        // A missing weekday is treated as a query error and is never read as closed.
        val openTime = openTime.find { it.dayOfWeek == todayDayOfWeek }
            ?: error("You have to include openStore in StoreSqlBuilder!")
        val calendar = Calendar.getInstance().apply { time = date }
        val currentMinutesFromMidnight = calendar.currentTimeToMinutesAfterMidnight()
        // An entry counts as closed all day when start equals end or when either bound is 0, so
        // hours 0 to 600 still give CLOSED_TODAY.
        return if (openTime.startTime == openTime.endTime || openTime.startTime == 0 || openTime.endTime == 0) {
            OpenTimeState.CLOSED_TODAY
        } else {
            // Start is inclusive and end is exclusive: with start 540 and end 1020, 10:30 (630)
            // gives CURRENTLY_OPENED, 8:00 (480) gives WILL_BE_OPENED, and exactly 1020 gives
            // ALREADY_CLOSED.
            when {
                currentMinutesFromMidnight < openTime.startTime -> OpenTimeState.WILL_BE_OPENED
                currentMinutesFromMidnight < openTime.endTime && currentMinutesFromMidnight >= openTime.startTime -> OpenTimeState.CURRENTLY_OPENED
                else -> OpenTimeState.ALREADY_CLOSED
            }
        }
    }

    fun getOpenTime(date: Date): StoreOpenTime {
        val dayOfWeek = DayOfWeek.fromInt(
            Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_WEEK))
        return openTime.find { it.dayOfWeek == dayOfWeek }
            ?: error("You have to include openStore in StoreSqlBuilder!")
    }

}
