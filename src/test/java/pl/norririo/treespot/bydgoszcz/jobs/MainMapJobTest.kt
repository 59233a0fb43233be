package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import android.widget.TextView
import com.mapbox.maps.MapView
import guideserver.GuideServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.ui.guide.mainMap.MainMapFeatureActivity

/** Main map job (issue 20): home's map button opens the map (its style and trail network on the Mapbox stand-in), the filter panel. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class MainMapJobTest {

    @Test
    fun homeMapOpensMapWithTrailNetworkAndFilters() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        home.findViewById<View>(R.id.home_map).performClick()
        StartedApp.idle()
        val map = Robolectric.buildActivity(MainMapFeatureActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()

        // the map's style from the app's local server, with the trail network layers and the annotation layers on it
        val style = StartedApp.views(map.window.decorView).filterIsInstance<MapView>().single().mapboxMap.getStyle()!!
        assertTrue(style.styleURI, style.styleURI.endsWith("/styles/local"))
        val layers = style.styleLayers.map { it.id }
        assertTrue(layers.toString(), layers.any { it.startsWith("trailNetwork_") } && layers.any { it.startsWith("mapbox-android-symbol-layer") })
        assertTrue(shown(map, "global_search"))

        // the filter button opens the place and trip filters with the guide's categories
        map.findViewById<View>(id("main_map_filter")).performClick()
        settle()
        assertTrue(shown(map, "main_map_place_filter_fragment") && shown(map, "main_map_trip_filter_fragment"))
        assertTrue(map.findViewById<TextView>(id("place_label")).text.isNotBlank() && map.findViewById<TextView>(id("trip_label")).text.isNotBlank())
        assertEquals(map.getString(pl.norririo.library.translationsLibrary.R.string.search).toString(),
            map.findViewById<TextView>(id("confirm_button")).text.toString())
    }

    private fun shown(activity: MainMapFeatureActivity, name: String) =
        StartedApp.views(activity.window.decorView).any { it.isShown && it.id == id(name) }

    private fun settle() = repeat(20) { StartedApp.idle(); Thread.sleep(100) }

    private fun id(name: String) = RuntimeEnvironment.getApplication().let { it.resources.getIdentifier(name, "id", it.packageName) }

    companion object {
        lateinit var server: GuideServer
        @BeforeClass @JvmStatic fun startServer() { server = GuideServer.start(port = 0); System.setProperty("treespot.server", server.baseUrl) }
        @AfterClass @JvmStatic fun stopServer() = runCatching { server.stop() }.let { }
    }
}
