/*
 * Maps the days of the week to sequence numbers from 1 for Monday to 7 for Sunday, with ERROR at
 * -1 for unknown input. A day can be built from an integer through EnumConverter or from a
 * Calendar field, and toString returns the sequence number.
 */
package pl.norririo.framework.core.date

import java.util.Calendar
import kotlin.math.abs
import pl.norririo.library.androidUtilsLibrary.EnumConverter

enum class DayOfWeek(val sequence: Int) {
    MONDAY(1), TUESDAY(2), WEDNESDAY(3), THURSDAY(4), FRIDAY(5), SATURDAY(6), SUNDAY(7), ERROR(-1);

    fun isAdjacent(dayOfWeek: DayOfWeek): Boolean {
        if(dayOfWeek == this) throw IllegalArgumentException("Days cannot be adjancet because are the same")
        if(dayOfWeek == ERROR || this == ERROR) throw IllegalArgumentException("One of days is type ERROR")
        // A difference of 1 or 6 means adjacent, so SUNDAY(7) and MONDAY(1) differ by 6 and count
        // as neighbours across the week boundary.
        val moduleFromSub = abs(sequence - dayOfWeek.sequence)
        return when(moduleFromSub) {
            1, 6 -> true
            else -> false
        }
    }

    override fun toString(): String {
        return sequence.toString()
    }

    companion object {
        fun fromInt(dayOfWeek: Int): DayOfWeek = run {
            val enumConverter = EnumConverter(ERROR)
            enumConverter.convert(values(), dayOfWeek.toString())
        }

        fun fromCalendar(calendar: Calendar): DayOfWeek {
            // Calendar numbers its days from Sunday, so each constant is mapped by name rather
            // than by its numeric value.
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> SUNDAY
                Calendar.MONDAY -> MONDAY
                Calendar.TUESDAY -> TUESDAY
                Calendar.WEDNESDAY -> WEDNESDAY
                Calendar.THURSDAY -> THURSDAY
                Calendar.FRIDAY -> FRIDAY
                Calendar.SATURDAY -> SATURDAY
                else -> ERROR
            }
        }
    }


}
