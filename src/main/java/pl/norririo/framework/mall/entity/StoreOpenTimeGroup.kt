/*
 * Describes a run of weekdays that share one pair of opening and closing minutes, and formats it
 * as a day label and a time range for display. The day label uses the full weekday name for a
 * single day and short names joined by a dash for a range. Each day sequence is mapped to a
 * java.util.Calendar day constant and formatted with SimpleDateFormat in the default locale. The
 * start and end minutes go to StoreOpenTime's formatter together with a translated string.
 */
package pl.norririo.framework.mall.entity

import android.content.Context

import java.text.SimpleDateFormat
import java.util.Calendar

import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.library.treespotTranslationsLibrary.R

open class StoreOpenTimeGroup(val firstDay: DayOfWeek,
                              var lastDay: DayOfWeek,
                              val startTime: Int,
                              val endTime: Int) {

   /**
    * Reads the translated string that is passed to the minutes formatter for both the start and
    * end times.
    */
   fun getStringForMinutesOver1440(context: Context): String = context.getString(R.string.to_the_last_seance)

    /**
     * Returns the day label as first and the time range as second, for example a pair like ("Mon -
     * Fri", start + " - " + end).
     */
    fun toPrintable(context: Context): Pair<String, String> {
        val day =
            if (firstDay == lastDay) getDayOfWeekName(firstDay.sequence) else "${getDayOfWeekShortcut(firstDay.sequence)} - ${getDayOfWeekShortcut(lastDay.sequence)}"
        return day to getTimeInRightFormat(context)
    }

    private fun getTimeInRightFormat(context: Context): String {
        return StoreOpenTime.minutesAfterMidnightToPrintable(startTime,
            getStringForMinutesOver1440(context)) + " - " + StoreOpenTime.minutesAfterMidnightToPrintable(endTime,
            getStringForMinutesOver1440(context))
    }

    private fun getDayOfWeekName(sequence: Int): String {
        val dayFormat = SimpleDateFormat("EEEE")
        val calendar = Calendar.getInstance()
        // Setting DAY_OF_WEEK moves the calendar within the current week, so only the weekday name
        // of the formatted date is used.
        calendar.set(Calendar.DAY_OF_WEEK, prepareSequence(sequence))
        println("FOR SEQUENCE $sequence and TRUE SEQUENCE ${prepareSequence(sequence)} DAY IS ${dayFormat.format(calendar.time)}")
        return dayFormat.format(calendar.time)
    }

    private fun getDayOfWeekShortcut(sequence: Int): String {
        val dayFormat = SimpleDateFormat("EEE")
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_WEEK, prepareSequence(sequence))
        return dayFormat.format(calendar.time)
    }

    /**
     * Turns a sequence into a Calendar DAY_OF_WEEK: 1 gives 2 (MONDAY) and 6 gives 7 (SATURDAY),
     * while 7 or more gives 1 (SUNDAY).
     */
    private fun prepareSequence(sequence: Int): Int {
        return if (sequence < 7) sequence + 1 else 1
    }
}
