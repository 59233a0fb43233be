/*
 * Wraps a BusTime and builds its course list through TimetableCreator the first time it is needed,
 * then finds the earliest course at or after a given minute offset.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities

import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusTime

class BusRoutingTime(var busTime: BusTime) {

    private var hoursCount = 0
    private var courses = listOf<BusCourse>()
    private val courseList: List<BusCourse>
        get() {
            if (courses.isEmpty()) {
                // An empty result is not cached, so an empty timetable is recomputed on every
                // access.
                calculateTimes()
            }
            return courses
        }

    private fun calculateTimes() {
        courses = TimetableCreator(busTime).calculateTimes()
        // Whole hours from the start hour to the last course, e.g. start 5:00 and last offset 430
        // gives 7 - 5 = 2; with no courses it is 0.
        hoursCount = (if (courses.isNotEmpty()) courses.last().minuteOffset else busTime.hour * 60 + busTime.minute) / 60 - busTime.hour
    }

    fun nextCourseWithOffset(offset: Int): BusCourse? {
        // Offsets only grow because each added gap is a non-negative digit run, so the first match
        // is the earliest.
        courseList.forEach { course ->
            if (course.minuteOffset >= offset) {
                return course
            }
        }
        return null
    }
}
