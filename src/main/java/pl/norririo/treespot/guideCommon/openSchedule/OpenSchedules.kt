/*
 * Returns the first schedule, in list order, whose date range covers the date, or null when none
 * does.
 */
package pl.norririo.treespot.guideCommon.openSchedule

import java.util.Date

class OpenSchedules (
    val list: List<OpenSchedule>
) {
    fun getFor(date: Date): OpenSchedule? {
        return list.firstOrNull { schedule -> schedule.inRange(date) }
    }
}
