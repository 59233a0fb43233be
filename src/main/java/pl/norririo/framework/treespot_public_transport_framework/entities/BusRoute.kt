/*
 * Plans a concrete trip over a chain of route nodes. calculateNextCourse walks the nodes in order
 * and gives each one a departure time built from the previous node's course, ride time and
 * transfer time, plus a timetable read from the database for that stop and weekday. Time is
 * carried as minutes of the day plus a count of skipped days, so a chain can run past midnight.
 * The results go into the start and arrival timestamps that duration and the time strings read.
 * routeWithNextCourse asks the router node for a fresh route to find the departure after this one.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities

import java.util.Calendar
import java.util.Date

import pl.norririo.framework.core.extensions.millisToSeconds
import pl.norririo.framework.core.extensions.secondsToMinutes
import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusTime
import pl.norririo.framework.treespot_public_transport_framework.repository.BusTimeRepository
import pl.norririo.framework.treespot_public_transport_framework.routing.BusRouterNode
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class BusRoute(val nodes: MutableList<BusRouteNode>, private val routerNode: BusRouterNode) {

    /**
     * Returns false when a node finds no course even after waiting into the next day, or when a
     * wait after a walk exceeds the allowed maximum. On success it fills the nodes' courses and
     * the route's timestamps.
     */
    fun calculateNextCourse(date: Date, publicTransportSettings: AbstractPublicTransportSettings): Boolean {
        val c = Calendar.getInstance()
        c.time = date

        val startInDay = Calendar.getInstance()
        startInDay.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        startInDay.set(Calendar.MILLISECOND, 0)
        val startDate = Date(startInDay.timeInMillis)

        var waitTime = 0
        // The request time as a minute of the day, for example 14:35 gives 875.
        var time = (c[Calendar.HOUR_OF_DAY] * 60 + c[Calendar.MINUTE])
        var skipDays = 0L

        var i = 0
        while (i < nodes.size) {
            val node = nodes[i]

            // Midnight of the request day, plus whole skipped days, plus minutes. For example,
            // skipDays 1 and time 60 gives 01:00 on the next day.
            val nodeInputDate = Date(
                startDate.time
                        + dayMinutes * skipDays * 60 * 1000
                        + time * 60000
            )

            if (node.calculateNextCourse(nodeInputDate, timetableAtDirectionStopAtDate(node.directionStopId, nodeInputDate))) {
                if (waitTime != 0) {
                    node.timeWait += waitTime
                    waitTime = 0
                }
                if (i > 0) {
                    // The limit is only enforced when the node is reached on foot.
                    if (node.timeWait > publicTransportSettings.maxWaitTimeInMinutes) {
                        if (nodes[i - 1].isWalk()) {
                            return false
                        }
                    }
                }

                // The next node may not depart before this course's arrival. When the next node is
                // not a walk, the transfer time is added as well.
                time = (node.course?.minuteOffset ?: 0) + node.timeRide.toInt()
                if (i < nodes.size - 1) {
                    if (!nodes[i + 1].isWalk()) {
                        time += publicTransportSettings.changeTime
                    }
                }
                // Carries overflow into whole days. For example, 1500 minutes adds one day and
                // leaves time at 60.
                if (time > dayMinutes) {
                    skipDays += (time / dayMinutes).toLong()
                    time %= dayMinutes
                }

            } else {
                // A second day of searching is not attempted, so the route is rejected.
                if (skipDays != 0L) {
                    return false
                } else {
                    // No course left today: retry the same node from the start of the next day
                    waitTime = dayMinutes - time
                    skipDays = 1
                    time = 0
                    // This cancels the i++ below, so the same node is tried again from 00:00. For
                    // example, a request at 23:50 carries 10 minutes of wait onto that node.
                    i--
                }
            }

            i++
        }
        val node = nodes.get(0)
        // The opening walk is timed backwards from the second node's date, so the walk starts just
        // in time for the first vehicle.
        if (node.isWalk() && nodes.size > 1) {
            val node1 = nodes.get(1)
            val newDate = Date((node1.date?.time ?: 0L) + (-node.timeRide * 60 * 1000))
            node.calculateNextCourse(newDate, timetableAtDirectionStopAtDate(node.directionStopId, newDate))

            val course1 = node1.course?.minuteOffset?.toLong() ?: 0L
            val hour = c[Calendar.HOUR_OF_DAY]
            val minute = c[Calendar.MINUTE]
            // The walk's wait is the first vehicle's departure minute, minus the walk time, minus
            // the request minute. The wait at the stop is then zero.
            node.timeWait = course1 - node.timeRide - (hour * 60 + minute)
            node1.timeWait = 0
        }

        arriveCourse = BusCourse(time, "")

        startTimestamp = nodes.get(0).date?.time ?: 0L
        // The arrival is the last node's date plus its ride minutes, converted to milliseconds.
        arriveTimestamp = (nodes.get(nodes.size - 1).date?.time
                ?: 0L) + nodes.get(nodes.size - 1).timeRide * 60 * 1000

        return true
    }

    private var parentHashPath: String = ""


    private var arriveCourse: BusCourse? = null

    var arriveTimestamp = 0L
    var startTimestamp: Long = 0

    fun startDate(): Date? {
        return nodes.firstOrNull()?.date
    }

    /**
     * Minutes in a day. This is the unit used for the day roll-over above.
     */
    private var dayMinutes = 1440

    val duration get() = secondsToMinutes(millisToSeconds(arriveTimestamp - startTimestamp))

    val departureTime get() = nodes.firstOrNull()?.course.toString()

    val arriveTime get() = arriveCourse?.toString() ?: ""

    private fun timetableAtDirectionStopAtDate(directionStopId: Int, date: Date): BusRoutingTime {
        val instance = Calendar.getInstance()
        instance.firstDayOfWeek = Calendar.MONDAY
        instance.time = date

        // Day mask with "1" at the weekday's position (Monday first) and "_" wildcards elsewhere
        val dayOfWeek = (instance[Calendar.DAY_OF_WEEK] + 5) % 7
        // Sunday gives (1+5)%7=6 and Monday gives 0, so Wednesday produces "__1____". Here "_" is
        // the single-character wildcard of SQL LIKE.
        val dayFilter = StringBuilder()
        for (i in 0..6) {
            dayFilter.append(if (i == dayOfWeek) "1" else "_")
        }

        // Encodes the date as one ordinal of 31-day months. For example, March 5 has MONTH 2 and
        // gives 2*31+5=67.
        val day = instance[Calendar.MONTH] * 31 + instance[Calendar.DAY_OF_MONTH]

        // Among the day periods that contain the date, this sorts the shortest first and keeps
        // only one row.
        val query = ("SELECT " +
                "t.id, " +
                "t.bus_direction_stop_id, " +
                "hour, " +
                "minute, " + "t.bus_day_id, " + "n.id, " + "n.next_courses " +
                "FROM `bus_time` t JOIN " +
                "bus_day_period dp ON t.bus_day_id = dp.bus_day_id " +
                "JOIN bus_next_courses n ON t.next_courses_id = n.id " + "WHERE " +
                "`bus_direction_stop_id` = " + directionStopId +
                "" +
                " AND " + "day_mask LIKE \"" + dayFilter + "\" AND " + "" + day + " BETWEEN (month_start-1) *31 + day_start AND (month_finish-1) *31 + day_finish " + "ORDER BY month_finish - month_start ASC , day_finish - day_start ASC" + " LIMIT 1")

        // Blocks the calling thread until the query returns. It falls back to an empty BusTime
        // when no row matches.
        val busTime =
            BusTimeRepository().getAndConvertItems(RawSql(query, arrayOf())).blockingGet().firstOrNull() ?: BusTime()
        return BusRoutingTime((busTime))
    }

    fun parentHashPath(): String {
        // The path is computed on first use and cached afterwards.
        if (parentHashPath.length == 0) {
            parentHashPath = generateHashPath(true)
        }
        return parentHashPath
    }

    private fun generateHashPath(parent: Boolean): String {
        val hashes = ArrayList<String>()
        for (node in nodes) {
            // Each node contributes its top parent direction id followed by "-". For example, ids
            // 3 and 7 give "3-7-".
            hashes.add("" + (if (parent) node.topParentDirectionId else node.directionId))
        }
        val path = StringBuilder()
        for (hash in hashes) {
            path.append(hash + "-")
        }
        return path.toString()
    }


    fun routeWithNextCourse(routerIngredients: BusRouterIngredients, publicTransportSettings: AbstractPublicTransportSettings): BusRoute? {
        val startDate = startDate() ?: return null
        val route = routerNode.createRoute(routerIngredients, publicTransportSettings)
        // Searching from one minute after this route's start finds a later course instead of the
        // same one.
        val date =
            Calendar.getInstance().apply {
                time = startDate
                add(Calendar.SECOND, 60)
            }.time

        // A route is returned only when it could be created and timed. Otherwise the result is
        // null.
        if (route?.calculateNextCourse(date, publicTransportSettings) == true) {
            return route
        }
        return null
    }
}
