/*
 * Public-facing KSerializer for a single LatLngAltTimestamp, encoded as a latitude-first list of
 * doubles. Every call is handed to one shared internal serializer, and the descriptor is taken
 * from that serializer too.
 */
package pl.norririo.library.latLngAlt.serializer.latLngAltTimestamp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.time.ExperimentalTime
import pl.norririo.library.latLngAlt.LatLngAltTimestamp

@OptIn(ExperimentalTime::class)
internal object LatLngAltTimestampDoubleArraySerializer : KSerializer<LatLngAltTimestamp> {

    /**
     * isLatitudeFirst = true fixes the wire layout as [lat, lng, alt?, seconds?].
     */
    private val internalSerializer = InternalLatLngAltTimestampSecondsDoubleArraySerializer(isLatitudeFirst = true)

    override val descriptor: SerialDescriptor = internalSerializer.descriptor
    override fun deserialize(decoder: Decoder): LatLngAltTimestamp = internalSerializer.deserialize(decoder)
    override fun serialize(encoder: Encoder, value: LatLngAltTimestamp) = internalSerializer.serialize(encoder, value)
}
