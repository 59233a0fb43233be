/*
 * Bundle helpers store a stop id under three distinct keys, so current, first and last stops can
 * share one Bundle; each put returns the Bundle for chaining.
 */
package pl.norririo.treespot.publicTransportCommon.busStop.model

import android.os.Bundle

fun Bundle.putBusStopId(id: BusStopId): Bundle {
    putInt("bus_stop_id", id.rawValue)
    return this
}

/**
 * Bundle.getInt returns 0 for an absent key, so a missing id reads back as BusStopId(0).
 */
fun Bundle.getBusStopId(): BusStopId {
    return BusStopId(rawValue = getInt("bus_stop_id"))
}

fun Bundle.putFirstBusStopId(id: BusStopId): Bundle {
    putInt("first_bus_stop_id", id.rawValue)
    return this
}

fun Bundle.getFirstBusStopId(): BusStopId {
    return BusStopId(rawValue = getInt("first_bus_stop_id"))
}

fun Bundle.putLastBusStopId(id: BusStopId): Bundle {
    putInt("last_bus_stop_id", id.rawValue)
    return this
}

fun Bundle.getLastBusStopId(): BusStopId {
    return BusStopId(rawValue = getInt("last_bus_stop_id"))
}
