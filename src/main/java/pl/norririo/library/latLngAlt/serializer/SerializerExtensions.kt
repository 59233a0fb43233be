/*
 * Extension helpers that keep the element layout of a point in one place, with lat, lng, alt and
 * tstamp declared as Double elements. The matching encoders write those elements at indices 0 to
 * 3. Those indices line up with the descriptor only when descriptLatLng, descriptAlt and
 * descriptTimeStamp are called in that order. Callers encode the lat/lng pair first, then
 * altitude, then timestamp.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp

internal fun ClassSerialDescriptorBuilder.descriptLatLng() {
    element(elementName = "lat", descriptor = Double.serializer().descriptor)
    element(elementName = "lng", descriptor = Double.serializer().descriptor)
}

internal fun ClassSerialDescriptorBuilder.descriptAlt() {
    element(elementName = "alt", descriptor = Double.serializer().descriptor)
}

internal fun ClassSerialDescriptorBuilder.descriptTimeStamp() {
    element(elementName = "tstamp", descriptor = Double.serializer().descriptor)
}

@OptIn(ExperimentalSerializationApi::class, ExperimentalTime::class)
internal fun CompositeEncoder.encodeTimestamp(value: LatLngAltTimestamp) {
    // A timestamp that is not finite, such as an infinite Duration, is left out rather than
    // written, and a finite one is written as fractional seconds.
    if (value.timestamp.isFinite()) encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 3, value.timestamp.toDouble(DurationUnit.SECONDS))
}

@OptIn(ExperimentalSerializationApi::class)
internal fun CompositeEncoder.encodeAltitude(value: LatLngAlt) {
    // Altitude is optional on the wire, so the UNKNOWN_ALTITUDE sentinel is dropped instead of
    // being encoded as a number.
    if (value.altitude != LatLngAlt.UNKNOWN_ALTITUDE) encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 2, value.altitude)
}

@OptIn(ExperimentalSerializationApi::class)
internal fun CompositeEncoder.encodeLatLng(value: LatLng) {
    // Latitude and longitude are always written, with no sentinel check.
    encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 0, value.latitude)
    encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 1, value.longitude)
}
