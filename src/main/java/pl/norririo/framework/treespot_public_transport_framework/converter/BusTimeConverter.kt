/*
 * Maps bus_time rows onto BusTime entities. It takes the direction-stop, hour, minute, day and
 * next-courses ids from bus_time, plus the day name and next-courses text from bus_day and
 * bus_next_courses. convert copies them from the cursor in getColumns order.
 */
package pl.norririo.framework.treespot_public_transport_framework.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusTime

class BusTimeConverter : ConverterImpl<BusTime>() {
    override fun createInstance(id: Int): BusTime {
        return BusTime(id)
    }

    override fun getColumns(): List<String> {
        return mutableListOf<String>().apply {
            add("bus_time.id")
            add("bus_time.bus_direction_stop_id")
            add("bus_time.hour")
            add("bus_time.minute")
            add("bus_time.bus_day_id")
            add("bus_time.next_courses_id")
            // Unlike the six columns before them, these two come from bus_day and
            // bus_next_courses, so the query behind the cursor must join those tables to bus_time.
            add("bus_day.name")
            add("bus_next_courses.next_courses")
        }
    }

    /**
     * Consumes getIndexes() positionally in getColumns() order and leaves any field whose index is
     * -1 untouched. It returns 8, the number of slots read.
     */
    override fun convert(cursor: Cursor, entity: BusTime): Int {
        var index = 0

        getIndexes()[index++].apply {
            if (this != -1)
                entity.id = cursor.getInt(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                entity.busDirectionStopId = cursor.getInt(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                entity.hour = cursor.getInt(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                entity.minute = cursor.getInt(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                entity.busDayId = cursor.getInt(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                entity.nextCoursesId = cursor.getInt(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                // The two text fields go through getNullableString, while every id and time field
                // above is read with getInt.
                entity.dayName = cursor.getNullableString(this)
        }

        getIndexes()[index++].apply {
            if (this != -1)
                entity.nextCourses = cursor.getNullableString(this)
        }

        return index
    }
}
