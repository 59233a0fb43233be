/*
 * Holds a time as minutes past midnight with a flag suffix, and formats its hour and minute.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities

data class BusCourse(val minuteOffset: Int, var flag: String) {

    private val minutesInDay = 1440

    /**
     * Offsets above 1440 wrap, e.g. 1500 gives 60 (1:00); exactly 1440 stays, giving hour 24.
     */
    private val parsedMinuteOffset
        get() = if (minuteOffset > minutesInDay) {
            minuteOffset % minutesInDay
        } else {
            minuteOffset
        }

    val hour: Long get() = (parsedMinuteOffset / 60).toLong()

    val minute: Long get() = (parsedMinuteOffset.rem(60)).toLong()

    fun getFormattedHour() = "$hour"

    fun getFormattedMinute() = "${if (minute < 10) "0" else ""}$minute$flag"

    override fun toString(): String {
        return "$hour:${"%02d".format(minute)}"
    }
}
