/*
 * Turns a run of weekdays sharing the same hours into a printable pair: a day label and a time
 * span. A single day gets its full localized name, and a span gets two abbreviated names joined by
 * a dash. Times are minute offsets from midnight rendered as hour:minute.
 */
package pl.norririo.treespot.guideCommon.openSchedule

import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.time.Duration
import kotlin.time.DurationUnit
import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.library.androidUtilsLibrary.add0IfSingleNumber

class OpenTimeRangeView (
    val firstDay: DayOfWeek,
             lastDay: DayOfWeek,
    val startTime: Duration,
    val endTime: Duration
) {

    /**
     * Unlike firstDay, this is mutable, so lastDay can change after construction, and toPrintable
     * reads its current value.
     */
    var lastDay: DayOfWeek = lastDay

    fun toPrintable(): Pair<String, String> {
        return if (firstDay == lastDay) getDayOfWeekName(firstDay.sequence) to getTimeInRightFormat()
        else getDayOfWeekShortcut(firstDay.sequence) + " - " + getDayOfWeekShortcut(lastDay.sequence) to getTimeInRightFormat()
    }

    private fun getTimeInRightFormat() = timeAfterMidnightToPrintable(startTime) + " - " + timeAfterMidnightToPrintable(endTime)

    private fun getDayOfWeekName(sequence: Int): String {
        val simpleDateFormat = SimpleDateFormat("EEEE")
        val calendar = Calendar.getInstance()
        // Calendar.getInstance starts from the current date, so setting DAY_OF_WEEK only picks a
        // weekday whose name the formatter then prints.
        calendar.set(Calendar.DAY_OF_WEEK, sequence.prepareSequence())
        println("FOR SEQUENCE $sequence and TRUE SEQUENCE ${sequence.prepareSequence()} DAY IS ${simpleDateFormat.format(calendar.time)}")
        return simpleDateFormat.format(calendar.time)
    }

    private fun getDayOfWeekShortcut(sequence: Int): String {
        val simpleDateFormat = SimpleDateFormat("EEE")
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_WEEK, sequence.prepareSequence())
        return simpleDateFormat.format(calendar.time)
    }

    private fun timeAfterMidnightToPrintable(timeAfterMidnight: Duration): String {
        val timeAfterMidnightInt = timeAfterMidnight.toDouble(DurationUnit.MINUTES).toInt()
        // Exactly 1440 minutes prints as 00:00 rather than 24:00.
        if (timeAfterMidnightInt == 24 * 60) return "00:00"

        val rawHours = timeAfterMidnightInt / 60
        // Offsets past a day wrap: 1530 minutes gives rawHours 25 and prints as 1:30. Minutes are
        // taken from rawHours, so they stay between 0 and 59.
        val hours = if (rawHours > 24) rawHours - 24 else rawHours
        val minutes = timeAfterMidnightInt - (rawHours * 60)
        return hours.toString() + ":" + minutes.add0IfSingleNumber()
    }

    // Maps the day sequence to a Calendar.DAY_OF_WEEK value (7 wraps around to Sunday = 1)
    private fun Int.prepareSequence(): Int {
        return if (this < 7) this + 1 else 1
    }

}
