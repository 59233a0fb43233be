package pl.norririo.treespot.treespotCommon.baseItem

import java.text.SimpleDateFormat
import java.util.Date

interface Eventable {
    val startDate: Date
    val endDate: Date
    val displayFormat: DisplayFormat

    fun createEndTimeString(): String = createTimeString(endDate)
    fun createStartTimeString(): String = createTimeString(startDate)

    private fun createTimeString(date: Date): String {
        // Midnight is treated as "no time given", so only the date is shown
        val dateFormat = if (date.hours == 0 && date.minutes == 0)
            SimpleDateFormat("d MMMM yyyy")
        else
            SimpleDateFormat("d MMMM yyyy, HH:mm")
        return dateFormat.format(date)
    }
}
