package pl.norririo.treespot.bydgoszcz.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.annotations
import guideserver.GuideServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.Ui
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.mainMap.MainMapFeatureActivity

/**
 * Base of the app's job tests: the guide server stand-in on a free port of 127.0.0.1 for the test class (the
 * `treespot.server` setting points the app at it), and the app's Koin stopped after each test.
 */
abstract class AppJobTest {

    @After fun stopApp() = org.koin.core.context.stopKoin()

    companion object {
        lateinit var server: GuideServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GuideServer.start(port = 0)
            System.setProperty("treespot.server", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() = runCatching { server.stop() }.let { }
    }
}

/** Taps and looks through the started app's screens as a user does. */
object JobDriver {
    fun idle(times: Int = 1) = repeat(times) { StartedApp.idle(); Thread.sleep(20) }

    /** Waits (30 s at most, room for a slow machine; idling the main looper) until [value] is non-null. */
    fun <T> waitFor(millis: Long = 30_000, value: () -> T?): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            StartedApp.idle(); value()?.let { return it }; Thread.sleep(50)
        }
        return null
    }

    fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick(); idle()
    }

    /** The activity the last tap asked Android to start, created and shown. */
    fun <A : Activity> started(from: Activity, type: Class<A>): A {
        val intent: Intent = waitFor { shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            ?: error("nothing started")
        check(intent.component?.className == type.name) { "started ${intent.component} not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    fun current(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.primaryNavigationFragment

    fun texts(view: View): List<String> =
        StartedApp.views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.filter { it.isNotBlank() }

    /** The annotation managers (markers, lines) of the Mapbox stand-in's [mapView]. */
    @Suppress("UNCHECKED_CAST")
    fun annotationManagers(mapView: MapView) = AnnotationPlugin::class.java.getDeclaredField("managers")
        .apply { isAccessible = true }.get(mapView.annotations) as List<AnnotationManager<*, *, *>>

    fun lists(view: View): List<RecyclerView> =
        StartedApp.views(view).filterIsInstance<RecyclerView>().filter { it.isShown }

    /** Lays out [list] and returns its first shown item view (waiting until the list has items). */
    fun firstItem(list: RecyclerView, position: Int = 0): View {
        waitFor { list.adapter?.itemCount?.takeIf { it > position } } ?: error("empty list $list")
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)?.itemView ?: error("no view at $position")
    }

    /** Starts the app; home's trips button, then the trip [name]'s row: the main map with the trip's detail. */
    fun openTrip(name: String): MainMapFeatureActivity {
        StartedApp.launch()
        val home = StartedApp.activity!!
        tap(home, R.id.home_trips)
        val app = started(home, AppActivity::class.java)
        firstItem(StartedApp.views(app.window.decorView).filterIsInstance<RecyclerView>().first { it.id == Ui.id("recycler_view") })
        Ui.clickText(app, name)
        return started(app, MainMapFeatureActivity::class.java).also { Ui.settle() }
    }

    /** Taps the route detail's action chip [name]. */
    fun tapAction(map: MainMapFeatureActivity, name: String) {
        StartedApp.views(map.findViewById(Ui.id("action_container"))).filterIsInstance<TextView>()
            .first { it.isShown && it.text.toString() == name }.performClick()
        Ui.settle()
    }
}
