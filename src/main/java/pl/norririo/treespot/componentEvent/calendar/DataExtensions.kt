/*
 * Converts between threeten LocalDate and java.util.Date through a Calendar in the default time
 * zone, mapping 1-based month values to Calendar's 0-based months and back.
 */
package pl.norririo.treespot.componentEvent.calendar

import java.util.Calendar
import java.util.Date

import org.threeten.bp.LocalDate

fun LocalDate.toJavaDate(): Date {
    // Only the date fields are set, so the result keeps the current time of day.
    return Calendar.getInstance()
        .apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, monthValue - 1)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        .time
}

fun Date.toLocalDate(): LocalDate {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return LocalDate.of(
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH] + 1,
        calendar[Calendar.DAY_OF_MONTH]
    )
}
