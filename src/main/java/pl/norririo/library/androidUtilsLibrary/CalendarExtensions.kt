/*
 * Date helpers that check a Calendar against today's date, test for leap years, format days and
 * convert between Date and text with default patterns.
 */
package pl.norririo.library.androidUtilsLibrary

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun Calendar.isToday(): Boolean {
    val now = Calendar.getInstance()
    // Only year, month and day are compared, so the time of day does not matter.
    return now.get(Calendar.YEAR) == this.get(Calendar.YEAR)
            && now.get(Calendar.MONTH) == this.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) == this.get(Calendar.DAY_OF_MONTH)
}

fun Calendar.isTomorrow(): Boolean {
    val now = Calendar.getInstance()
    // Adding one day rolls over month and year, so 31 Dec becomes 1 Jan of the next year.
    now.add(Calendar.DATE, 1)
    return now.get(Calendar.YEAR) == this.get(Calendar.YEAR)
            && now.get(Calendar.MONTH) == this.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) == this.get(Calendar.DAY_OF_MONTH)

}

fun Calendar.isYesterday(): Boolean {
    val now = Calendar.getInstance()
    now.add(Calendar.DATE, -1)
    return now.get(Calendar.YEAR) == this.get(Calendar.YEAR)
            && now.get(Calendar.MONTH) == this.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) == this.get(Calendar.DAY_OF_MONTH)

}

fun Calendar.getFormattedDate(): String {
    val day = this.get(Calendar.DAY_OF_MONTH)
    // MONTH is zero-based, hence the +1. Only the month is padded, so 5 March 2024 gives
    // "5.03.2024".
    val month = String.format("%02d", this.get(Calendar.MONTH) + 1)
    val year = this.get(Calendar.YEAR)
    return "$day.$month.$year"
}

fun Calendar.isLeapYear(): Boolean {
    val year = this.get(Calendar.YEAR)
    // For example, 2024 is a leap year, 1900 is not (divisible by 100), and 2000 is (divisible by
    // 400).
    return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
}

fun String.toDefaultDate(dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")): Date? {
    // On a parse error, the stack trace is printed and null is returned.
    return runCatching { dateFormat.parse(this) }.onFailure { it.printStackTrace() }.getOrNull()
}

fun Date.toDefaultString(dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")): String {
    return dateFormat.format(this)
}

fun Date.toDefaultStringWithoutHours(dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")): String {
    return dateFormat.format(this)
}

fun Date.compareIgnoringHours(newDate: Date) = newDate.year == year && newDate.month == month && newDate.date == date

/**
 * For example, 14:30 gives 14*60+30 = 870.
 */
fun Calendar.currentTimeToMinutesAfterMidnight() = get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE)

/**
 * For example, 7 gives "07", while 123 stays "123".
 */
fun Int.add0IfSingleNumber(): String = String.format("%02d", this)
