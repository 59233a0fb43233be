/*
 * Turns a Distance into a short text label. Distances from -1000 to 1000 m show as whole meters.
 * Distances up to ±10000 m show as kilometers, with decimals only when the leftover part is over
 * 99 m. Larger distances show as whole kilometers.
 */
package pl.norririo.library.units.distance.formatter

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.DistanceDecimalFormat
import kotlin.math.abs

object TextKmMeterFormatter {
    fun format(
        distance: Distance
    ) : String {
        val distanceInMeter = distance.inMeters
        // Exactly 1000 m matches this range first, so it prints "1000 m". For example, 1050 m
        // leaves 50 m and prints "1 km", while 1250 m leaves 250 m and goes through
        // DistanceDecimalFormat.
        val distance: String = if (distanceInMeter in -1000.0..1000.0) {
            val meterAsInt = distanceInMeter.toInt()
            "$meterAsInt m"
        } else if (distanceInMeter in 1000.0..10000.0 || distanceInMeter in -10000.0..-1000.0) {
            val intPart = distance.inKilometers.toInt()
            val decimalPart = (distance.inMeters - (intPart*1000)).toInt()

            val distanceAsString = if(abs(decimalPart) > 99) {
                DistanceDecimalFormat().format(
                    distanceInMeter / 1000.0
                )
            } else intPart.toString()
            "$distanceAsString km"
        } else {
            val kilometersAsInt = (distanceInMeter/1000).toInt()
            "$kilometersAsInt km"
        }

        // Any comma in the formatted text becomes a dot.
        return distance.replace(",", ".")
    }
}
