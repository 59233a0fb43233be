/*
 * Keeps a sliding window of the latest maxBufferSize readings and returns their mean. A null
 * reading returns the previous mean, and every call returns null until the window first fills.
 */
package pl.norririo.library.navigationEngine.speed

import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.speed.kilometersPerHour

class CurrentSpeedStrategy(private val maxBufferSize: Int) {

    private val speedList: MutableList<Speed> = ArrayList()

    private var lastCalculatedSpeed: Speed? = null

    private fun add(speed: Speed) {
        speedList.add(speed)
        // Only an exact size match triggers the mean. With maxBufferSize 3, the first two readings
        // return null and the third returns the mean of all three; dropping the oldest then leaves
        // two, so every later reading completes a new window.
        if (speedList.size == maxBufferSize) {
            lastCalculatedSpeed = speedList.fold(0.kilometersPerHour) { sum, item -> sum + item } / maxBufferSize
            speedList.removeFirst()
        }
    }

    fun calculateCurrentSpeed(currentSpeed: Speed?): Speed? {
        return when (currentSpeed) {
            null -> lastCalculatedSpeed
            else -> {
                add(currentSpeed)
                return lastCalculatedSpeed
            }
        }
    }

}
