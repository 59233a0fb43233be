/*
 * Passes a BusConnection through a Bundle as a JSON string under one key, using the shared
 * commonJson format; reading returns null when the key is absent.
 */
@file:JvmName("BusConnectionKt")

package pl.norririo.treespot.publicTransportCommon.busConnections.model

import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.norririo.library.kotlinUtils.serialization.Serialization

fun Bundle.putBusConnection(busConnection: BusConnection) = apply {
    putString("bus_connection", Serialization.commonJson.encodeToString(busConnection))
}

fun Bundle.getBusConnection(): BusConnection? {
    val serializedBusConnection = getString("bus_connection") ?: return null
    // Malformed JSON makes decodeFromString throw rather than return null.
    return Serialization.commonJson.decodeFromString(serializedBusConnection)
}
