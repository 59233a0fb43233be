/*
 * Reports whether the device offers a default gyroscope sensor.
 */
package pl.norririo.library.panoramaView

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

object PanoramaManager {
    fun isDeviceSupported(context: Context):Boolean {
        // A missing service, or one that is not a SensorManager, gives null here, so the result is
        // false.
        return (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.
                getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null
    }
}
