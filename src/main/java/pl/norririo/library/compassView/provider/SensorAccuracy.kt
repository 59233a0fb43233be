package pl.norririo.library.compassView.provider

import android.hardware.SensorManager

/**
 * How trustworthy the magnetic sensor reports itself, as [SensorManager]'s status constants.
 */
enum class SensorAccuracy {
    UNRELIABLE,
    LOW,
    MEDIUM,
    HIGH;

    internal companion object {
        fun from(status: Int): SensorAccuracy = when (status) {
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> HIGH
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> MEDIUM
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> LOW
            else -> UNRELIABLE
        }
    }
}
