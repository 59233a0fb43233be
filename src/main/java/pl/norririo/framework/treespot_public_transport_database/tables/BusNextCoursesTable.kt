/*
 * Names the bus_next_courses table and its columns; BusTimeSqlBuilder joins it by ID and selects
 * NEXT_COURSES.
 */
package pl.norririo.framework.treespot_public_transport_database.tables

interface BusNextCoursesTable {
    companion object {
        const val TABLE_NAME = "bus_next_courses"
    }

    interface Columns {
        companion object {
            const val ID = "$TABLE_NAME.id"
            const val NEXT_COURSES = "$TABLE_NAME.next_courses"
        }
    }
}
