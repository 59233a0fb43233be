/*
 * Maps rows of a bus_time query joined with bus_day and bus_next_courses into BusTimeDb entities.
 * createInstance gives an entity holding only its id, and convert then fills the other fields from
 * the cursor positions in getIndexes, one slot per listed column.
 */
package pl.norririo.treespot.publicTransportRepository.busTime

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString

class BusTimeConverter : ConverterImpl<BusTimeDb>() {

    override fun createInstance(id: Int): BusTimeDb {
        return BusTimeDb(id)
    }

    /**
     * Order matters here: convert reads slot n of getIndexes into the field for the nth name, so
     * this list and convert must change together.
     */
    override fun getColumns(): List<String> {
        return mutableListOf(
            "bus_time.id",
            "bus_time.bus_direction_stop_id",
            "bus_time.hour",
            "bus_time.minute",
            "bus_time.bus_day_id",
            "bus_time.next_courses_id",
            "bus_day.name",
            "bus_next_courses.next_courses",
        )
    }

    override fun convert(cursor: Cursor, entity: BusTimeDb): Int {
        // A slot of -1 means the column is absent from the cursor, so that field keeps its current
        // value.
        if (getIndexes()[0] != -1) {
            entity.id = cursor.getInt(getIndexes()[0])
        }
        if (getIndexes()[1] != -1) {
            entity.busDirectionStopId = cursor.getInt(getIndexes()[1])
        }
        if (getIndexes()[2] != -1) {
            entity.hour = cursor.getInt(getIndexes()[2])
        }
        if (getIndexes()[3] != -1) {
            entity.minute = cursor.getInt(getIndexes()[3])
        }
        if (getIndexes()[4] != -1) {
            entity.busDayId = cursor.getInt(getIndexes()[4])
        }
        if (getIndexes()[5] != -1) {
            entity.nextCoursesId = cursor.getInt(getIndexes()[5])
        }
        if (getIndexes()[6] != -1) {
            entity.dayName = cursor.getNullableString(getIndexes()[6])
        }
        if (getIndexes()[7] != -1) {
            entity.nextCourses = cursor.getNullableString(getIndexes()[7])
        }
        // Returns 8, the number of columns listed in getColumns.
        return 8
    }
}
