/*
 * Writes a RouteType as the plain string of its textValue and reads it back from that string.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader.tempSerial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import routing.core.type.RouteType

/**
 * [RouteType] as its routing text value.
 */
object NavigationTypeSerializer : KSerializer<RouteType> {

    /**
     * A string primitive, so the type appears in JSON as a bare string rather than an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RouteType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: RouteType) {
        encoder.encodeString(value.textValue)
    }

    /**
     * Text that matches no RouteType, for example an unknown value, falls back to FOOT, so
     * decoding does not fail on it.
     */
    override fun deserialize(decoder: Decoder): RouteType =
        RouteType.fromStringOrNull(decoder.decodeString()) ?: RouteType.FOOT
}
