/*
 * Writes a BusLineId into a Bundle, and reads it back, as a plain Int under one fixed private key.
 */
@file:JvmName("BusLineIdKt")

package pl.norririo.treespot.publicTransportCommon.busLine.model

import android.os.Bundle

private const val BUS_LINE_ID = "bus_line_id"

fun Bundle.putBusLineId(id: BusLineId): Bundle {
    putInt(BUS_LINE_ID, id.rawValue)
    return this
}

fun Bundle.getBusLineId(): BusLineId{
    // If the key is absent, getInt returns 0.
    val rawValue = getInt(BUS_LINE_ID)
    return BusLineId(rawValue)
}
