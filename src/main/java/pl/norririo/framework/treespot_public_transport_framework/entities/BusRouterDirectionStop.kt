/*
 * Pairs a stop id and direction-stop id with a time.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities

data class BusRouterDirectionStop(val stopId: Int, val directionStopId: Int, val time: Long)
