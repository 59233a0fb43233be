/*
 * Feeds shadow accelerometer and magnetometer readings to CompassManager and collects the angles
 * from observeNorth. The collector runs on an Unconfined dispatcher, so each angle is added as it
 * is emitted. The test checks three things: a flat device with the field along +y reads about 0°,
 * one eastward reading moves the angle only slightly, and 300 repeats settle near 90°.
 * Unregistering and cancelling the job end the collection.
 */
package pl.norririo.library.compassView.provider

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class CompassManagerTest {

    @Test
    fun northAngleFollowsTheSensorsSmoothly() {
        val app = RuntimeEnvironment.getApplication()
        val sensorManager = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { sensorManager.addSensor(it) }
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD).also { sensorManager.addSensor(it) }
        val job = Job()
        val scope = CoroutineScope(Dispatchers.Unconfined + job)
        // The manager gets the test's scope, so cancelling the job below stops its flow.
        val manager = CompassManager(app, scope, LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).build(), null)
        val angles = mutableListOf<Float>()
        scope.launch { manager.observeNorth().collect { angles.add(it) } }
        manager.register()

        fun send(sensor: Sensor, vararg values: Float) =
            sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build())

        // lying flat, top towards north
        send(accelerometer, 0f, 0f, 9.81f)
        // Gravity along +z means lying flat. A horizontal field along +y means the top points
        // north, giving about 0°.
        send(magnetometer, 0f, 20f, -40f)
        assertEquals(0f, angles.last(), 0.5f)

        // turned to the east: a single reading moves the angle only a little
        send(magnetometer, -20f, 0f, -40f)
        assertTrue("${angles.last()}", angles.last() in 0.5f..5f)

        // it reaches the new heading after a while
        repeat(300) { send(magnetometer, -20f, 0f, -40f) }
        assertEquals(90f, angles.last(), 1f)

        manager.unregister()
        job.cancel()
    }
}
