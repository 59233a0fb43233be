/*
 * Models one route leg, a walk when directionId is -1 or else a ride, and fixes the course it
 * leaves on from a given time. calculateNextCourse sets course, timeWait and date together, and
 * arriveCourse adds timeRide to that course.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusDirection

class BusRouteNode(
    val directionStopId: Int,
    val directionId: Int,
    val firstStopId: Int,
    val lastStopId: Int,
    val timeRide: Long,
    val distance: Double,
    val topParentDirectionId: Int,
    var course: BusCourse? = null,
    var timeWait: Long = 0,
    var date: Date? = null,
) {
    var busDirection: BusDirection? = null

    fun isWalk() = directionId == -1

    val arriveCourse: BusCourse?
        get() = if (course != null) {
            // E.g. course 600 with timeRide 15 gives 615, 10:15; the flag is dropped.
            BusCourse((course!!.minuteOffset + timeRide).toInt(), "")
        } else {
            null
        }

    fun calculateNextCourse(date: Date, timetable: BusRoutingTime): Boolean {
        val c = GregorianCalendar.getInstance()

        val dateTime = date.time / 1000 * 1000
        c.timeInMillis = dateTime

        // A walk leaves at the given minute with no wait.
        course = if (isWalk()) {
            course = BusCourse(c[Calendar.HOUR_OF_DAY] * 60 + c[Calendar.MINUTE], "")
            this.date = Date(dateTime)
            timeWait = 0
            course
        } else {
            // Returns false, leaving course, timeWait and date as they were.
            if (timetable.busTime.id == 0) {
                return false
            }
            course = timetable.nextCourseWithOffset(c[Calendar.HOUR_OF_DAY] * 60 + c[Calendar.MINUTE])

            if (course != null) {
                // Wait in minutes, e.g. given 8:50 (530) and course 540 gives 10.
                timeWait = c.let {
                    ((course?.minuteOffset ?: 0) - (it[Calendar.HOUR_OF_DAY] * 60 + it[Calendar.MINUTE])).toLong()
                }
                val nextCourseTimestamp =
                    (date.time + timeWait * 60 * 1000) / 1000 * 1000
                this.date = Date(nextCourseTimestamp)
            } else {
                // No course found: clear date and wait, so the method returns false.
                this.date = null
                timeWait = 0
            }
            course
        }

        return this.course != null
    }
}
