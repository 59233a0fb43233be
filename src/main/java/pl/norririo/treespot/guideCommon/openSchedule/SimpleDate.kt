/*
 * Represents a day and month without a year. It is ordered month first and then day, and it prints
 * as the day number followed by the month in Roman numerals. The companion holds the
 * first-day-of-first-month and last-day-of-last-month dates.
 */
package pl.norririo.treespot.guideCommon.openSchedule

import pl.norririo.treespot.guideCommon.openSchedule.month.Month
import pl.norririo.treespot.guideCommon.openSchedule.month.MonthDay

data class SimpleDate(
    val day: MonthDay,
    val month: Month
) : Comparable<SimpleDate> {

    override fun compareTo(other: SimpleDate): Int {
        // A lower month always sorts first, whatever the day; days are compared only when the
        // months are equal.
        return if (month < other.month) -1
        else if (month > other.month) 1
        else if (month == other.month) compareDays(other)
        else throw IllegalStateException()
    }

    private fun compareDays(other: SimpleDate): Int {
        return if (day < other.day) -1
        else if (day > other.day) 1
        else if (day == other.day) 0
        else throw IllegalStateException()
    }

    fun toRomanNumeralsDate(): String {
        val numeralsMap: Map<Int, String> = mapOf(
            1 to "I",
            4 to "IV",
            5 to "V",
            9 to "IX",
            10 to "X"
        )

        var monthInt = month.rawValue
        var monthInRomanNumerals = ""
        // Greedy subtraction of the largest fitting value: month 12 yields X, then I, then I,
        // giving XII, while 9 yields IX in one step.
        while (monthInt > 0) {
            if (monthInt >= 10) {
                monthInRomanNumerals += numeralsMap[10]
                monthInt -= 10
            } else if (monthInt >= 9) {
                monthInRomanNumerals += numeralsMap[9]
                monthInt -= 9
            } else if (monthInt >= 5) {
                monthInRomanNumerals += numeralsMap[5]
                monthInt -= 5
            } else if (monthInt >= 4) {
                monthInRomanNumerals += numeralsMap[4]
                monthInt -= 4
            } else {
                monthInRomanNumerals += numeralsMap[1]
                monthInt -= 1
            }
        }

        // For example, day 5 of month 4 prints as "5 IV".
        return day.rawValue.toString() + " " + monthInRomanNumerals
    }

    companion object {
        val startOfYear = SimpleDate(MonthDay.first, Month.first)
        val endOfYear = SimpleDate(MonthDay.last, Month.last)
    }

}
