/*
 * Pages through route candidates for one date. The constructor keeps each node's route that has a
 * next course, sorts the routes, and records the first route's duration. fetchMoreRoutes then
 * repeatedly takes the head candidate, puts its next-course variant back in sorted order, and
 * appends filtered routes to routes.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing

import java.util.Date
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRoute
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouteNode
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouterIngredients
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings

class BusRouteManager(
        private val routerIngredients: BusRouterIngredients,
        private val publicTransportSettings: AbstractPublicTransportSettings,
        nodes: List<BusRouterNode>,
        val date: Date
) {
    private val pageSize = 5
    private var baseRoutes: MutableList<BusRoute> = mutableListOf()

    var routes: MutableList<BusRoute> = mutableListOf()
    private var shortestTime: Long = 0

    init {
        nodes.forEach { node ->

            node.createRoute(routerIngredients, publicTransportSettings)?.let { route ->

                if (route.calculateNextCourse(date, publicTransportSettings)) {

                    baseRoutes.add(route)
                }
            }
        }

        baseRoutes.sortWith(BusRouteComparator())

        // This is the duration of the earliest-arriving route, not necessarily the smallest
        // duration. It stays 0 when no route survives.
        shortestTime = if (baseRoutes.size > 0) {

            baseRoutes[0].duration
        } else {

            0
        }
    }

    fun hasMoreRoutes(): Boolean = baseRoutes.size > 0

    fun fetchMoreRoutes(): Int {

        var result = 0

        var routeNumber = 0

        // The loop ends after pageSize accepted routes, when the candidates run out, or after 1000
        // attempts, which caps the work when most candidates are rejected.
        do {

            val route = fetchNextRoute()

            route?.let {

                if (shouldAddRoute(route)) {
                    
                    routes.add(route)

                    result++
                }
            }

            routeNumber++
        } while (result < pageSize && route != null && routeNumber < 1000)

        return result
    }

    private fun fetchNextRoute(): BusRoute? {

        val route = if (baseRoutes.size > 0) {

            baseRoutes[0]
        } else {

            null
        }

        return route?.also {

            // The head is replaced by its next-course variant, if there is one, and the list is
            // re-sorted so the next call again takes the earliest arrival.
            baseRoutes.removeAt(0)

            it.routeWithNextCourse(routerIngredients, publicTransportSettings)?.let { nextRoutePart ->

                baseRoutes.add(nextRoutePart)

                baseRoutes.sortWith(BusRouteComparator())
            }
        }
    }

    private fun shouldAddRoute(route: BusRoute): Boolean {

        if (routes.size == 0) {

            return true
        }

        // The first route is always accepted. For example, with shortestTime 600 and
        // filterTooLongFactor 2, any route lasting 1200 or more is dropped.
        if (route.duration >= shortestTime * publicTransportSettings.filterTooLongFactor) {

            return false
        }

        routes.forEach {

            val sameDateRoute = route.arriveTimestamp == it.arriveTimestamp || route.startTimestamp == it.startTimestamp

            // A route is rejected when it shares a start or arrival timestamp with a kept route
            // and has the same parentHashPath.
            if (sameDateRoute && route.parentHashPath() == it.parentHashPath()) {

                return false
            }

            val sameStartRoute = !route.nodes.first().isWalk() && route.nodes.first().directionId == (it.nodes[0] as BusRouteNode).directionId
            val sameEndRoute = !route.nodes.last().isWalk() && route.nodes.last().directionId == it.nodes.last().directionId

            // A route with the same timestamp is also rejected when it is longer than a kept route
            // and starts or ends on that route's direction with a non-walk node.
            if ((sameStartRoute || sameEndRoute) && (sameDateRoute && route.duration > it.duration)) {

                return false
            }
        }

        return true
    }
}
