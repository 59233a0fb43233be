/*
 * These tests drive CompassManager and CompassView under Robolectric with shadow sensors and a
 * shadow LocationManager. The first test registers accelerometer and magnetometer shadows and
 * collects observeNorth into a list. It then sends sensor events to check that the angle starts at
 * north, moves a little after one east reading and settles near 90 after many. The second test
 * attaches a CompassView with a target, feeds one GPS fix and polls the main looper until the view
 * turns. Both run on an Unconfined scope whose Job is cancelled at the end.
 */
package pl.norririo.library.compassView.provider

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import pl.norririo.library.compassView.CompassView
import pl.norririo.library.coroutineLocation.CoroutineLocationInitializer

@RunWith(RobolectricTestRunner::class)
class CompassManagerTest {

    @Test
    fun northAngleFollowsTheSensorsSmoothly() {
        val app = RuntimeEnvironment.getApplication()
        val sensorManager = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { sensorManager.addSensor(it) }
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD).also { sensorManager.addSensor(it) }
        val job = Job()
        // Unconfined starts the collector at once in the test thread, with no dispatcher queue to
        // drain before angles can be read.
        val scope = CoroutineScope(Dispatchers.Unconfined + job)
        val manager = CompassManager(app, scope, LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).build(), null)
        val angles = mutableListOf<Float>()
        // Collection is launched before register, so the first sensor reading is not missed by the
        // list.
        scope.launch { manager.observeNorth().collect { angles.add(it) } }
        manager.register()

        fun send(sensor: Sensor, vararg values: Float) =
            sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build())

        // lying flat, top towards north
        send(accelerometer, 0f, 0f, 9.81f)
        // Gravity (0, 0, 9.81) crossed with this field (0, 20, -40) gives east along the device's
        // +x axis (20·9.81, 0, 0). The +y axis then points north, so the azimuth is 0.
        send(magnetometer, 0f, 20f, -40f)
        assertEquals(0f, angles.last(), 0.5f)

        // turned to the east: a single reading moves the angle only a little
        send(magnetometer, -20f, 0f, -40f)
        // The cross product with (-20, 0, -40) is (0, 196.2, 0), putting east on +y, so the raw
        // azimuth is 90. Finding only 0.5 to 5 degrees after one event shows the output is
        // smoothed.
        assertTrue("${angles.last()}", angles.last() in 0.5f..5f)

        // it reaches the new heading after a while
        repeat(300) { send(magnetometer, -20f, 0f, -40f) }
        // After 300 equal readings the smoothed angle must be within 1 degree of the raw 90.
        assertEquals(90f, angles.last(), 1f)

        manager.unregister()
        job.cancel()
    }

    @Test
    fun arrowPointsToTheTarget() {
        val app = RuntimeEnvironment.getApplication()
        // Calls the location library's initializer with the application before the manager asks
        // for updates.
        CoroutineLocationInitializer().create(app)
        // Permissions are granted before any request, as location updates are asked for only after
        // this.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val job = Job()
        val scope = CoroutineScope(Dispatchers.Unconfined + job)
        val manager = CompassManager(app, scope, LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).build(), null)
        val arrow = CompassView(app, Robolectric.buildAttributeSet().build())

        fun awaitUntil(condition: () -> Boolean) {
            // Polls for up to 5 s while idling the main looper. On timeout it returns quietly and
            // leaves the failure to the next assertion.
            val end = System.currentTimeMillis() + 5000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        // the target due east of the user, the device facing north: the arrow turns right, to the east
        arrow.observeLocationAngle(manager, scope, 53.12, 18.01)
        // A simulated fix reaches only registered listeners, so the test waits until the GPS
        // provider has one.
        awaitUntil { locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = 53.12
            it.longitude = 18.0
            it.time = 60_000
            it.elapsedRealtimeNanos = 60_000_000_000
        })
        awaitUntil { arrow.rotation != 0f }
        // Taking the rotation modulo 360 also accepts 450 or -270 as east, within 1 degree.
        assertEquals(90f, arrow.rotation % 360, 1f)
        job.cancel()
    }
}
