/*
 * Smooths speed readings into a moving average. calculateCurrentSpeed drops null and too-slow
 * readings, and add buffers the rest and recomputes the mean. The latest mean is returned on every
 * call, and it stays null until enough readings have been buffered.
 */
package pl.norririo.library.navigationEngine.speed

import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.speed.kilometersPerHour

class AverageSpeedStrategy(
    private val minBufferSize: Int,
    private val maxBufferSize: Int,
    private val minimumReasonableSpeed: Speed? = 1.kilometersPerHour
) {

    private val speedList: MutableList<Speed> = ArrayList()

    private var lastCalculatedSpeed: Speed? = null

    /**
     * Averages all buffered readings once at least minBufferSize are held. For example, with min 2
     * and max 3, the readings 10, 20 and 30 give 15 and then 20; after that 10 is dropped, leaving
     * two readings.
     */
    private fun add(speed: Speed) {
        speedList.add(speed)
        if (speedList.size >= minBufferSize) {
            lastCalculatedSpeed = speedList.fold(0.kilometersPerHour) { sum, item -> sum + item } / speedList.size
            if (speedList.size >= maxBufferSize) {
                speedList.removeFirst()
            }
        }
    }

    fun calculateCurrentSpeed(currentSpeed: Speed?): Speed? {
        return when {
            currentSpeed == null -> lastCalculatedSpeed
            // Readings below minimumReasonableSpeed are neither buffered nor averaged, and the
            // previous mean is returned instead; a null limit disables this check.
            minimumReasonableSpeed != null && currentSpeed < minimumReasonableSpeed -> lastCalculatedSpeed
            else -> {
                add(currentSpeed)
                return lastCalculatedSpeed
            }
        }
    }
}
