/*
 * Turns a BusTime's encoded course string into BusCourse entries whose offsets are minutes since
 * midnight. The string is first expanded into entries, then each entry's leading number is added
 * to a running total that starts at the BusTime's hour and minute. Entries that do not start with
 * a digit add no course and do not move the total.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities

import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusTime

class TimetableCreator(
    private val busTime: BusTime
) {

    fun calculateTimes(): List<BusCourse> {
        val result = ArrayList<BusCourse>()
        val courses = decodeRLE(busTime.nextCourses)
        // Start point in minutes since midnight; for 6:15 it is 375, so entries "5a" and "10" give
        // courses at 380 with "a" and 390 with "".
        var timeCounter = busTime.hour*60 + busTime.minute
        courses.forEach { rle ->
            // leading digits hold the minutes since the previous course, the rest is the course's message
            val timeAddition = rle.takeWhile { ch -> ch in '0'..'9' }.length
            if (timeAddition != 0) {
                val timeString = rle.substring(0, timeAddition)
                timeCounter += Integer.parseInt(timeString)
                val messageCharcters = if (rle.length > timeAddition) rle.substring(timeAddition) else ""
                val course = BusCourse(timeCounter, messageCharcters)
                result.add(course)
            }
        }
        return result
    }

    companion object {
        // Expands comma separated entries; an entry "n*value" stands for value repeated n times.
        fun decodeRLE(rle: RLECourseList): List<String> {
            val result = mutableListOf<String>()
            rle.split(",")
                .dropLastWhile { it.isEmpty() }
                .forEach {
                    if (it.isNotEmpty()) {
                        val divider = it.indexOf('*')
                        // "3*12" yields "12" three times; a '*' at index 0 or none at all means
                        // one copy, and a leading '*' stays in the value.
                        val repeat = if (divider > 0) it.substring(0, divider).toInt() else 1
                        val substring = it.substring(if (divider > 0) divider + 1 else 0) // skip the '*' separator
                        repeat(repeat) { result.add(substring) }
                    }
                }
            return result
        }

    }
}
