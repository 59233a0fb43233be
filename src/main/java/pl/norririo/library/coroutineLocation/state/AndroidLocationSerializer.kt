/*
 * Location is not serializable itself, so its fields are copied into the private Surrogate, and
 * Surrogate's generated serializer writes and reads them. descriptor reuses Surrogate's, so the
 * encoded form is the surrogate's field layout.
 */
package pl.norririo.library.coroutineLocation.state

import android.location.Location
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes Android's [Location] by its provider, position, motion, accuracy and time.
 */
internal object AndroidLocationSerializer : KSerializer<Location> {

    /**
     * The defaults let data missing a field still decode. latitude and longitude have no default
     * and are required in every encoded location.
     */
    @Serializable
    private class Surrogate(
        val provider: String? = null,
        val latitude: Double,
        val longitude: Double,
        val altitude: Double = 0.0,
        val bearing: Float = 0f,
        val speed: Float = 0f,
        val accuracy: Float = 0f,
        val time: Long = 0,
    )

    override val descriptor: SerialDescriptor = Surrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Location) {
        val surrogate = Surrogate(
            value.provider, value.latitude, value.longitude, value.altitude,
            value.bearing, value.speed, value.accuracy, value.time
        )
        encoder.encodeSerializableValue(Surrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): Location {
        val surrogate = decoder.decodeSerializableValue(Surrogate.serializer())
        // Only these eight fields come back; anything else the encoded Location held, such as
        // extras, is lost.
        return Location(surrogate.provider).apply {
            latitude = surrogate.latitude
            longitude = surrogate.longitude
            altitude = surrogate.altitude
            bearing = surrogate.bearing
            speed = surrogate.speed
            accuracy = surrogate.accuracy
            time = surrogate.time
        }
    }
}
