/*
 * Holds a route's distance together with an optional duration, elevation gain and elevation loss,
 * using kotlinx.serialization. Each field is read through its named serializer, and gain and loss
 * map to the "ascend" and "descend" keys.
 */
package pl.norririo.library.route

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.route.elevation.RouteElevation
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.serializer.DistanceMetersSerializer
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.serializer.SecondDurationSerializer

@Serializable
public data class RouteAttributes(
    @Serializable(DistanceMetersSerializer::class)
    public val distance: Distance,
    @Serializable(SecondDurationSerializer::class)
    public val duration: Duration? = null,
    @SerialName("ascend")
    @Serializable(DistanceMetersSerializer::class)
    public val elevationGain: Distance? = null,
    @SerialName("descend")
    @Serializable(DistanceMetersSerializer::class)
    public val elevationLoss: Distance? = null
) {
    public val elevation: RouteElevation?
        get() = when {
            // Elevation exists only when both gain and loss are present. If either one is missing
            // the result is null, even when the other is set.
            elevationGain != null && elevationLoss != null -> {
                RouteElevation(elevationGain, elevationLoss)
            }

            else -> {
                null
            }
        }
}
