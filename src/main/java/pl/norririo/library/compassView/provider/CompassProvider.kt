/*
 * Each sensor event updates either the smoothed gravity or the geomagnetic vector. Once both have
 * had a reading, every further event from either sensor yields a heading computed from the two.
 * register must come before any events arrive. unregister clears both have-reading flags, so the
 * next session starts from raw readings instead of blending them with stale ones. Accuracy changes
 * are passed on only for the magnetometer.
 */
package pl.norririo.library.compassView.provider

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Reads the accelerometer and the magnetometer, smooths both with a low-pass filter and reports the angle
 * between the device and north in degrees (0..360). [isVertical]: the device is held upright (camera forward).
 */
internal class CompassProvider(
    context: Context,
    private val simpleCompassListener: (Float) -> Unit,
    private val compassSensorListener: (SensorAccuracy) -> Unit,
    private val isVertical: Boolean = false
) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private var hasGravity = false
    private var hasGeomagnetic = false

    fun register(samplingPeriod: Int) {
        // A sensor the device lacks is skipped silently; without either one, no heading is ever
        // reported.
        listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD).forEach { type ->
            sensorManager.getDefaultSensor(type)?.let { sensorManager.registerListener(this, it, samplingPeriod) }
        }
    }

    fun unregister() {
        sensorManager.unregisterListener(this)
        hasGravity = false
        hasGeomagnetic = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> hasGravity = smooth(event.values, gravity, hasGravity)
            Sensor.TYPE_MAGNETIC_FIELD -> hasGeomagnetic = smooth(event.values, geomagnetic, hasGeomagnetic)
        }
        if (hasGravity && hasGeomagnetic) {
            northAngle()?.let(simpleCompassListener)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            compassSensorListener(SensorAccuracy.from(accuracy))
        }
    }

    // The first reading is taken as it is, later ones move the kept values by (1 - SMOOTHING) towards the reading.
    private fun smooth(values: FloatArray, kept: FloatArray, hasValues: Boolean): Boolean {
        for (i in kept.indices) {
            // With SMOOTHING 0.97, a kept value of 10 and a reading of 20 give 0.97 × 10 + 0.03 ×
            // 20 = 10.3.
            kept[i] = if (hasValues) SMOOTHING * kept[i] + (1 - SMOOTHING) * values[i] else values[i]
        }
        return true
    }

    private fun northAngle(): Float? {
        val rotation = FloatArray(9)
        // getRotationMatrix returns false when gravity is near zero, for example in free fall;
        // that event then reports nothing.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return null
        val matrix = if (isVertical) {
            // Remapping so the device's Z axis takes the place of Y measures the heading along the
            // camera axis while the device stands upright.
            FloatArray(9).also { SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, it) }
        } else {
            rotation
        }
        val orientation = SensorManager.getOrientation(matrix, FloatArray(3))
        // The azimuth comes in radians in −π..π. Adding 360 and taking the remainder maps, for
        // example, −90° to 270°.
        return ((Math.toDegrees(orientation[0].toDouble()) + 360) % 360).toFloat()
    }

    private companion object {
        const val SMOOTHING = 0.97f
    }
}
