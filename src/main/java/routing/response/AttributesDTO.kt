/*
 * Carries a route's distance, duration, ascent and descent as a kotlinx serializable value, with
 * each unit-typed field encoded and decoded by the custom serializer named on it.
 */
package routing.response

import kotlinx.serialization.Serializable
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.serializer.DistanceMetersSerializer
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.serializer.SecondDurationSerializer

/**
 * No property has a default, so decoding fails unless all four fields are present.
 */
@Serializable
class AttributesDTO(
    @Serializable(with = DistanceMetersSerializer::class)
    val distance: Distance,
    @Serializable(with = SecondDurationSerializer::class)
    val duration: Duration,
    @Serializable(with = DistanceMetersSerializer::class)
    val ascend: Distance,
    @Serializable(with = DistanceMetersSerializer::class)
    val descend: Distance
)
