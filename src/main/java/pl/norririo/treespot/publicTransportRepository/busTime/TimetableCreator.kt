/*
 * Builds hourly timetable rows from a BusTimeDb record: calculateTimes expands the run-length
 * course string through decodeRLE and adds each minute offset to the start time, then
 * prepareTimetableData puts the courses into one row per hour over the covered range, filling
 * empty hours and wrapping labels past midnight.
 */
package pl.norririo.treespot.publicTransportRepository.busTime

class TimetableCreator(private val busTime: BusTimeDb) {

    fun prepareTimetableData(): List<BusTimetableDb> {

        val list = calculateTimes()

        return if (list.isNotEmpty()) {
            // The first and last courses bound the slots, e.g. hours 8 and 11 give four slots, one
            // per hour.
            val startIndex = list[0].hour
            val numberOfHours = (list[list.lastIndex].hour - startIndex + 1).toInt()
            val array = arrayOfNulls<BusTimetableDb>(numberOfHours)

            for (course in list) {
                // Courses sharing an hour land in the same slot, and later ones append their
                // minute after a space.
                var timetable: BusTimetableDb? = array[(course.hour - startIndex).toInt()]
                if (timetable == null) {
                    timetable = BusTimetableDb(
                        hour = course.formattedHour,
                        minuteList = course.formattedMinute
                    )
                    array[(course.hour - startIndex).toInt()] = timetable
                } else {
                    timetable =
                        array[(course.hour - startIndex).toInt()] ?: continue
                    timetable.minuteList =
                        array[(course.hour - startIndex).toInt()]?.minuteList + " " + course.formattedMinute
                }
            }

            var hour: String

            // Slot 0 always holds the first course, so an empty slot takes its hour plus the
            // index, and every label is then taken modulo 24, so 25 becomes 1.
            for (index in 0 until numberOfHours) {
                if (array[index] == null) {
                    hour = ((array[0]?.hour ?: "0").toInt() + index).toString()
                    array[index] = BusTimetableDb(hour = hour)
                }
                hour = (array[index]?.hour ?: "0").toInt().rem(24).toString()
                array[index]?.hour = hour
            }
            array.filterNotNull()
        } else emptyList()
    }

    companion object {
        /**
         * Splits on commas and repeats an entry's text when a count comes before '*', e.g.
         * "2*5a,10" gives 5a, 5a, 10; a star at position 0 leaves the entry whole.
         */
        fun decodeRLE(rle: String): List<String> {
            val list = rle
                .split(",")
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val noteList = ArrayList<String>()

            var count: Int
            for (note in list) {
                if (note.isEmpty()) continue
                val starIndex: Int = note.indexOf('*')
                count = if (starIndex > 0)
                    note.substring(0, starIndex).toInt()
                else 1
                val noteWithoutCount =
                    if (starIndex > 0) note.substring(starIndex + 1)
                    else note
                for (index in 0 until count) {
                    noteList.add(noteWithoutCount)
                }
            }

            return noteList
        }
    }

    private fun calculateTimes(): List<BusCourseDb> {
        val busCourseList = mutableListOf<BusCourseDb>()

        val list = decodeRLE(busTime.nextCourses)

        // Each course's leading number is a minute offset from the previous course
        var firstCourseMinutes = busTime.hour * 60 + busTime.minute
        var busCourse: BusCourseDb
        for (course in list) {
            // Only the leading digits form the offset and the rest becomes the suffix, so from
            // 8:50 the entries "10a" and "15" give 540 with "a" and 555 with no suffix; an entry
            // with no leading digit is dropped.
            var digits = 0
            for (char in course) {
                if (char in '0'..'9') digits++
                else break
            }
            if (digits == 0) continue
            firstCourseMinutes += course.substring(0, digits).toInt()
            busCourse = BusCourseDb(
                firstCourseMinutes,
                if (course.length > digits) course.substring(digits)
                else ""
            )
            busCourseList.add(busCourse)
        }
        return busCourseList
    }
}
