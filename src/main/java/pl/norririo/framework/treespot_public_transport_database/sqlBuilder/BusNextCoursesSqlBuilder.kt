/*
 * Builds queries that read the stored next_courses value from bus_next_courses. The only
 * selectable column is that value.
 */
package pl.norririo.framework.treespot_public_transport_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder

class BusNextCoursesSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String = "bus_next_courses.id"
    override val tableName: String
        get() = "bus_next_courses"

    fun withNextCourses(): BusNextCoursesSqlBuilder {
        columns.add("bus_next_courses.next_courses")
        return this
    }

    fun withAll(): BusNextCoursesSqlBuilder {
        withNextCourses()
        return this
    }
}
