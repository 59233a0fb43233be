package pl.norririo.treespot.bydgoszcz.jobs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.current
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.mainMap.MainMapFeatureActivity

/**
 * Main map job: home's map button opens the map (its style and trail network on the Mapbox stand-in)
 * with the guide's places as markers and its legend; the filter narrows the markers; a marker's cloud opens the place's detail;
 * the layers button changes the map's tile (style), the trail network staying on it.
 */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class MainMapJobTest : AppJobTest() {

    @Test
    fun homeMapShowsGuidePlacesFiltersThemAndMarkerCloudOpensDetail() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        home.findViewById<View>(R.id.home_map).performClick()
        StartedApp.idle()
        val map = Robolectric.buildActivity(MainMapFeatureActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        val mapView = StartedApp.views(map.window.decorView).filterIsInstance<MapView>().single()

        // the map's style from the app's local server, with the trail network layers and the annotation layers on it
        val style = mapView.mapboxMap.getStyle()!!
        assertTrue(style.styleURI, style.styleURI.endsWith("/styles/local"))
        val layers = style.styleLayers.map { it.id }
        assertTrue(layers.toString(), layers.any { it.startsWith("trailNetwork_") } && layers.any { it.startsWith("mapbox-android-symbol-layer") })
        assertTrue(shown(map, "global_search"))

        // the camera went to the city, and the guide's eight places (the taxi too) stand on the map as markers
        val camera = mapView.mapboxMap.cameraState.center
        assertEquals(53.12, camera.latitude(), 0.05); assertEquals(18.0, camera.longitude(), 0.05)
        assertEquals(8, markers(mapView).size)

        // zoomed in on the city, the legend of the guide's settings shows; opened, it lists its walking trips' line
        assertTrue(shown(map, "legend"))
        map.findViewById<View>(id("hide_show_button")).performClick(); settle()
        val legend = map.findViewById<View>(id("legend"))
        assertTrue(texts(legend).toString(), waitFor { texts(legend).takeIf { "Trasy piesze" in it } } != null)

        // the filter button opens the place and trip filters with the guide's categories
        map.findViewById<View>(id("main_map_filter")).performClick()
        settle()
        assertTrue(shown(map, "main_map_place_filter_fragment") && shown(map, "main_map_trip_filter_fragment"))
        assertTrue(map.findViewById<TextView>(id("place_label")).text.isNotBlank() && map.findViewById<TextView>(id("trip_label")).text.isNotBlank())
        assertEquals(map.getString(pl.norririo.library.translationsLibrary.R.string.search).toString(),
            map.findViewById<TextView>(id("confirm_button")).text.toString())

        // in the place filter, Attractions opened and Museums ticked: once confirmed only the museum's marker stays
        val categories = JobDriver.lists(map.findViewById(id("main_map_place_filter_fragment"))).single()
        JobDriver.firstItem(categories).performClick(); settle()
        (0 until categories.adapter!!.itemCount).first { "Museums" in texts(JobDriver.firstItem(categories, it)) }
            .let { StartedApp.views(JobDriver.firstItem(categories, it)).filterIsInstance<CheckBox>().single().performClick() }
        settle()
        map.findViewById<View>(id("confirm_button")).performClick(); settle()
        val museum = markers(mapView).single()
        assertEquals(53.1203, museum.point.latitude(), 1e-6)

        // a tap on the marker opens its cloud with the place's name; the cloud opens the place's detail
        val pixel = mapView.mapboxMap.pixelForCoordinate(museum.point)
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, it, pixel.x.toFloat(), pixel.y.toFloat() - 6, 0)) // on the icon, above its bottom anchor
        }
        settle()
        val name = StartedApp.views(mapView).filterIsInstance<TextView>().single { it.isShown && it.text.toString() == MUSEUM }
        generateSequence(name as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val app = JobDriver.started(map, AppActivity::class.java)
        val detail = waitFor { current(app)?.takeIf { it.javaClass.simpleName == "PlaceDetailFragment" } } ?: error("opened ${current(app)}")
        assertTrue(texts(detail.requireView()).toString(), waitFor { texts(detail.requireView()).takeIf { MUSEUM in it } } != null)

        // the layers button lists the map's tiles; the terrain one picked, the map shows its style
        map.findViewById<View>(id("main_map_layers")).performClick(); settle()
        val tiles = StartedApp.views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RadioButton>()
        assertEquals(listOf("Traseo" to true, "Terrain" to false, "Satellite" to false), tiles.map { it.text.toString() to it.isChecked })
        tiles[1].performClick(); settle()
        assertEquals("mapbox://styles/mapbox/outdoors-v11", waitFor { mapView.mapboxMap.getStyle()?.styleURI?.takeIf { "outdoors" in it } })
        settle() // the trail network is put on the new style again
        assertTrue(mapView.mapboxMap.getStyle()!!.styleLayers.map { it.id }.toString(),
            mapView.mapboxMap.getStyle()!!.styleLayers.any { it.id.startsWith("trailNetwork_") })
    }

    private fun markers(mapView: MapView) =
        JobDriver.annotationManagers(mapView).filterIsInstance<PointAnnotationManager>().flatMap { it.annotations }

    private fun shown(activity: MainMapFeatureActivity, name: String) =
        StartedApp.views(activity.window.decorView).any { it.isShown && it.id == id(name) }

    private fun settle() = repeat(20) { StartedApp.idle(); Thread.sleep(100) }

    private fun id(name: String) = RuntimeEnvironment.getApplication().let { it.resources.getIdentifier(name, "id", it.packageName) }

    companion object {
        const val MUSEUM = "Museum of Soap and History of Dirt"
    }
}
