/*
 * Writes a BusDirectionId into a Bundle and reads it back as a raw Int under one key.
 */
@file:JvmName("BusDirectionIdKt")

package pl.norririo.treespot.publicTransportCommon.busDirection.model

import android.os.Bundle

fun Bundle.putBusDirectionId(id: BusDirectionId): Bundle = apply { putInt("bus_direction_id", id.rawValue) }

/**
 * With no value stored, getInt returns 0, so this yields BusDirectionId(0).
 */
fun Bundle.getBusDirectionId() = BusDirectionId(getInt("bus_direction_id"))
