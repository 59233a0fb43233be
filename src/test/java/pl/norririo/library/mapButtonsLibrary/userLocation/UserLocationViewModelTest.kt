/*
 * Runs UserLocationViewModel against Robolectric's LocationManager and permission shadows. It
 * checks the location button's state cycle, how permission, location settings and incoming fixes
 * become view events, and how heading changes are throttled. startModel builds a fresh model per
 * test, stores it in a ViewModelStore so clearModel can clear it, and collects viewEvent into
 * events on an unconfined coroutine. Tests act through the model's public calls, then wait with
 * awaitUntil, which keeps idling the main looper until the expected events and state appear.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import com.google.android.gms.location.DeviceOrientation
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.coroutineLocation.CoroutineLocationInitializer
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState.FOLLOW_LOCATION
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState.FOLLOW_NAVIGATION
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState.FOLLOW_ROTATION
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState.IDLE

@RunWith(RobolectricTestRunner::class)
class UserLocationViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Fixes are requested every 1000 ms at high accuracy.
     */
    private val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).build()
    private lateinit var model: UserLocationViewModel
    /**
     * The list is synchronized because events can be added off the test thread while awaitUntil
     * reads it.
     */
    private val events = Collections.synchronizedList(mutableListOf<UserLocationViewEvent>())
    private val store = ViewModelStore()
    /**
     * This job is the collector's parent, so cancelling it in clearModel stops the collection.
     */
    private val collecting = Job()

    @Before
    fun startModel() {
        // the app's start: Robolectric creates the manifest's providers on first use; androidx.startup initializes
        // once per process, so a later test's new application is handed on again
        app.contentResolver.acquireContentProviderClient("pl.norririo.treespot.bydgoszcz.androidx-startup")!!.close()
        CoroutineLocationInitializer().create(app)
        model = UserLocationViewModel(app, CoroutinePermissions.instance, request)
        // Holding the model in the store lets store.clear() run its onCleared.
        store.put("userLocation", model)
        // Unconfined runs the collector on whichever thread emits, so each event is added without
        // waiting for a dispatch.
        CoroutineScope(Dispatchers.Unconfined + collecting).launch { model.viewEvent.collect { events.add(it) } }
    }

    @After
    fun clearModel() {
        store.clear()
        collecting.cancel()
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // The deadline is 5 seconds. On timeout the failure message shows the current state and
        // every event seen so far.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out, state ${model.userLocationState}, events $events" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun click() {
        model.onUserLocationButtonClicked()
        // Idling runs whatever the click posted to the main looper, so the state can be read at
        // once.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun grantLocation() =
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * A minute number gives the fix time in milliseconds (× 60,000) and in elapsed nanoseconds (×
     * 60,000,000,000). Fixes one minute apart are well over the 1000 ms interval.
     */
    private fun fix(latitude: Double, minute: Long) = Location(LocationManager.GPS_PROVIDER).also {
        it.latitude = latitude
        it.longitude = 18.0
        it.time = minute * 60_000
        it.elapsedRealtimeNanos = minute * 60_000_000_000 // fixes closer than the request's interval are dropped
    }

    @Test
    fun buttonCyclesFromIdleThroughFollowCompassAndNavigation() {
        grantLocation()
        val states = mutableListOf(model.userLocationState)
        repeat(4) {
            click()
            states.add(model.userLocationState)
        }
        // Four clicks close the cycle back to IDLE.
        assertEquals(listOf(IDLE, FOLLOW_LOCATION, FOLLOW_ROTATION, FOLLOW_NAVIGATION, IDLE), states)
        // The button state exposed through stateData agrees with userLocationState.
        assertEquals(IDLE, model.stateData.value.buttonStateUser)

        // moving the map drops to idle; the next click brings back the mode it had
        click()
        // Two clicks reach FOLLOW_ROTATION, the mode to be restored.
        click()
        model.onUserMovedMap()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IDLE, model.userLocationState)
        click()
        assertEquals(FOLLOW_ROTATION, model.userLocationState)
    }

    @Test
    fun locationStatesDriveFollowingTheUser() {
        // permission denied
        click()
        // No permission has been granted yet, so the click yields NoPermission and the button
        // stays IDLE.
        awaitUntil { UserLocationViewEvent.NoPermission in events && model.userLocationState == IDLE }

        // location services off
        grantLocation()
        // With permission but location switched off, the click yields LocationDisabled instead.
        shadowOf(locationManager).setLocationEnabled(false)
        click()
        awaitUntil { UserLocationViewEvent.LocationDisabled in events && model.userLocationState == IDLE }

        // fixes received: the first shows the user, the next ones move the map
        shadowOf(locationManager).setLocationEnabled(true)
        click()
        // The fix is simulated only once a GPS listener exists; an earlier fix would reach no one.
        awaitUntil { shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        shadowOf(locationManager).simulateLocation(fix(53.12, 1))
        awaitUntil { events.any { it is UserLocationViewEvent.ShowUserPosition } }
        shadowOf(locationManager).simulateLocation(fix(53.13, 2))
        awaitUntil { events.any { it is UserLocationViewEvent.MoveToPoint } }

        // Each kind of event appears exactly once: the first fix gives ShowUserPosition and the
        // second gives MoveToPoint.
        assertEquals(53.12, events.filterIsInstance<UserLocationViewEvent.ShowUserPosition>().single().position.latitude, 1e-9)
        assertEquals(53.13, events.filterIsInstance<UserLocationViewEvent.MoveToPoint>().single().position.latitude, 1e-9)
        assertEquals(FOLLOW_LOCATION, model.userLocationState)
    }

    @Test
    fun headingChangesPassOnlyAboveTheAngleAndTimeThresholds() {
        fun heading(degrees: Float) {
            // The quaternion (0, 0, 0, 1) is the identity rotation. Only the heading in degrees
            // changes between calls, with accuracy 1 and elapsed time 0.
            model.onDeviceOrientationChanged(DeviceOrientation.Builder(floatArrayOf(0f, 0f, 0f, 1f), degrees, 1f, 0L).build())
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Sleeping 100 ms first, as before 10.3, leaves time for the first heading, which is
        // expected to pass.
        Thread.sleep(100)
        heading(10f)
        heading(40f) // too soon after the last one
        Thread.sleep(100)
        heading(10.3f) // turned too little
        // 12 follows the dropped 10.3 at once, yet passes: it differs from 10 by 2°, and the
        // dropped heading did not restart the time window.
        heading(12f)

        // Bearings come out as Double values.
        assertEquals(listOf(10.0, 12.0), events.filterIsInstance<UserLocationViewEvent.SetNewBearing>().map { it.bearing })
    }
}
