/*
 * Drives a whole navigation session under Robolectric. It grants location and notification
 * permissions, opens a trip and feeds GPS fixes through the shadowed LocationManager. It then
 * picks the trip-following row in the latest dialog and checks the directions screen, the turn
 * panel, the grey walked-part polyline and the off-route box. Each assertion depends on where the
 * previous fix left the user, so the fixes must come in the order shown.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.utils.ColorUtils
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.Ui
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts

/** Turn-by-turn navigation: along a trip, with the device's location driven through Android's LocationManager. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class NavigationJobTest : AppJobTest() {

    @Test
    fun navigationAlongTripShowsInstructionsAndOffRouteAlert() {
        // Granting through the shadow application makes the app's permission checks pass, so the
        // navigation can use the simulated fixes without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val map = JobDriver.openTrip("Old Town")
        // The position before navigation starts; the grey-line check later compares against this
        // latitude, 53.1233.
        locate(53.1233, 18.0005)
        JobDriver.tapAction(map, "Navigate")
        val dialog = ShadowDialog.getLatestDialog()
        var row: View = StartedApp.views(dialog.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Along the trip" }
        // The matched TextView may not carry the click listener itself, so the loop climbs to the
        // first ancestor that does and clicks that.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick(); Ui.settle()
        // the direction screen: the trip's length, then start: the first turn instruction is shown
        assertTrue(texts(map.window.decorView).toString(), "794 m" in texts(map.window.decorView))
        map.findViewById<View>(Ui.id("start_navigation")).performClick(); Ui.settle()
        locate(53.1226, 18.00055)
        val panel = map.findViewById<View>(Ui.id("navigation_top_panel"))
        assertTrue(texts(panel).toString(), texts(panel).any { it.startsWith("Turn right") })
        // the walked part of the route is drawn (grey) up to the user's place now, not the one before
        val gray = ColorUtils.colorToRgbaString(map.getColor(pl.norririo.library.navigationViewLibrary.R.color.track_gray))
        // Each grey line's last point is where the walked part ends, and only its latitude is
        // compared.
        val walkedTo = lines(map).filter { it.lineColor == gray }.map { it.points.last().latitude() }
        // With the second fix at 53.1226, each end must lie nearer it than the first fix. For
        // example, an end at 53.12265 is 0.00005 from it but 0.00065 from 53.1233.
        assertTrue(walkedTo.toString(), walkedTo.isNotEmpty() && walkedTo.all { abs(it - 53.1226) < abs(it - 53.1233) })
        // 1.5 km away from the trip: the off-route alert
        locate(53.1300, 18.0200)
        val offRoute = map.findViewById<View>(Ui.id("out_of_route_info"))
        assertTrue(offRoute.isShown)
        // The box must hold exactly these two texts in this order: the translated off-route
        // message, then the distance.
        assertEquals(listOf(map.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.you_are_off_the_road), "1.5 km"), texts(offRoute))
    }

    /**
     * Gathers the annotations of every polyline manager on the activity's MapView; single() fails
     * unless the layout holds exactly one map.
     */
    private fun lines(map: android.app.Activity) = JobDriver.annotationManagers(StartedApp.views(map.window.decorView).filterIsInstance<MapView>().single())
        .filterIsInstance<PolylineAnnotationManager>().flatMap { it.annotations }

    /** The device's location, [lat], [lng], as GPS reports it (after the 2 s the navigation's location request waits). */
    private fun locate(lat: Double, lng: Double) {
        // Idling 3 s is a second longer than that wait, so delayed main-thread tasks have run
        // before the fix is posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
            // SystemClock is advanced by the looper idle above, so each fix is stamped later than
            // the one before it.
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
        // Settling lets the delivered fix reach the views before the caller asserts.
        Ui.settle()
    }
}
