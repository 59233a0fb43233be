/*
 * Holds a store's opening hours for one weekday as minutes after midnight and turns them into
 * display text. The companion merges a sequence of days into groups sharing the same start and
 * end, extending a group while the next day is adjacent.
 */
package pl.norririo.framework.mall.entity

import android.content.Context

import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.library.androidUtilsLibrary.add0IfSingleNumber
import pl.norririo.library.treespotTranslationsLibrary.R

/**
 * startTime and endTime default to -1 and are mutable, so they can be set after construction.
 */
data class StoreOpenTime(val dayOfWeek: DayOfWeek,
                         var startTime: Int = -1,
                         var endTime: Int = -1) {
    fun getStartTimeAsString(context: Context,
                             stringForMinutesOver1440: String = context.getString(R.string.to_the_last_customer)): String {
        return minutesAfterMidnightToPrintable(startTime, stringForMinutesOver1440)
    }

    fun getEndTimeAsString(context: Context,
                           stringForMinutesOver1440: String = context.getString(R.string.to_the_last_customer)): String {
        return minutesAfterMidnightToPrintable(endTime, stringForMinutesOver1440)
    }

    companion object {
        /**
         * Input order matters: a day extends a group only when it follows that group's last day,
         * so days should arrive in weekday order.
         */
        fun toOpenTimeGroups(openTimes: List<StoreOpenTime>): List<StoreOpenTimeGroup> {
            println("OPEN TIMES $openTimes")
            val groups = ArrayList<StoreOpenTimeGroup>()
            openTimes.forEach { modifyOrCreateGroup(it, groups) }
            return groups
        }

        private fun modifyOrCreateGroup(openTime: StoreOpenTime, timeGroups: MutableList<StoreOpenTimeGroup>) {
            // find returns the first group with equal hours. For example, Mon, Tue 9–17 and Wed
            // 10–18 give Mon–Tue and Wed. A later 9–17 day is checked only against Mon–Tue, and if
            // it isn't adjacent it starts a new group.
            val lastGroup = timeGroups.find { it.startTime == openTime.startTime && it.endTime == openTime.endTime }
            if (lastGroup != null) {
                if (lastGroup.lastDay.isAdjacent(openTime.dayOfWeek)) {
                    lastGroup.lastDay = openTime.dayOfWeek
                    return
                }
            }
            timeGroups.add(StoreOpenTimeGroup(openTime.dayOfWeek,
                openTime.dayOfWeek,
                openTime.startTime,
                openTime.endTime))
        }

        /**
         * 570 gives hours 9 and remainder 30, so "9:30" (hours aren't zero-padded). Exactly 1440
         * prints "00:00", and anything above it prints the supplied text.
         */
        fun minutesAfterMidnightToPrintable(minutes: Int, stringForMinutesOver1440: String): String {
            return if (minutes > 1440) {
                stringForMinutesOver1440
            } else if (minutes == 1440) "00:00"
            else {
                val hours = minutes / 60
                "${hours}:${(minutes - (hours * 60)).add0IfSingleNumber()}"
            }
        }
    }
}
