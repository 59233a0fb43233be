/*
 * Turns a minute offset into hour and minute parts, with a zero-padded minute text and a flag
 * suffix for timetable display.
 */
package pl.norririo.treespot.publicTransportRepository.busTime

data class BusCourseDb(val minuteOffset: Int, var flag: String) {
    private val minutesInDay = 1440
    private val parsedMinuteOffset: Int
        get() = if (minuteOffset > minutesInDay) minuteOffset % minutesInDay else minuteOffset

    /**
     * Hour comes from the unwrapped offset, while minute uses the wrapped one, so 1505 gives hour
     * 25 and minute 5.
     */
    val hour: Long
        get() {
            return (minuteOffset / 60).toLong()
        }
    val minute: Long
        get() {
            return (parsedMinuteOffset % 60).toLong()
        }
    val formattedHour: String
        get() {
            return hour.toString()
        }
    val formattedMinute: String
        get() {
            return "${if (minute < 10) "0" else ""}${minute}${flag}"
        }

    override fun toString(): String {
        return "$hour:${java.lang.String.format("%02d", minute)}"
    }
}
