/*
 * Orders routes by earlier arrival timestamp and breaks ties with the shorter duration;
 * BusRouteManager uses it to keep its candidate list sorted.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing

import pl.norririo.framework.treespot_public_transport_framework.entities.BusRoute

class BusRouteComparator : Comparator<BusRoute> {

    override fun compare(firstRoute: BusRoute, secondRoute: BusRoute): Int {
        return if (firstRoute.arriveTimestamp == secondRoute.arriveTimestamp) {
            firstRoute.duration.compareTo(secondRoute.duration)
        } else {
            firstRoute.arriveTimestamp.compareTo(secondRoute.arriveTimestamp)
        }
    }
}
