/*
 * One departure, as hour and minute, at a direction stop for a day id, with text fields for the
 * day name and next courses.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities.database

import pl.norririo.library.baseEntity.Entity

data class BusTime(
    override var id: Int = 0,
    var busDirectionStopId: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var busDayId: Int = 0,
    var nextCoursesId: Int = 0,
    var dayName: String = "",
    var nextCourses: String = ""
) : Entity(id)
