/*
 * Drives the Mapbox map engine under Robolectric. It builds an Activity, sets a MapboxView as its
 * content and sets up the engine with the standard tile. It then reads results back from the
 * Mapbox map, its style and the annotation managers. Screen positions come from the map's
 * pixelForCoordinate. A tap is a down/up pair dispatched to the view, followed by idling the main
 * looper so queued handlers run. Every test starts with the camera on CENTER at zoom 14. The tests
 * cover camera padding and zoom rules, annotations, tap routing, info clouds, clustering, tiles
 * and the tile dialog.
 */
package pl.norririo.mapboxEngine

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import java.time.Duration
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.norririo.androidMapEngine.R as EngineR
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.androidMapEngine.tile.id.MapTileIds
import pl.norririo.androidMapEngine.tile.row.MapTileRow
import pl.norririo.androidMapEngine.tile.row.factory.CompoundMapTileFactory
import pl.norririo.androidMapEngine.tile.row.factory.StandardMapTileFactory
import pl.norririo.androidMapEngine.tile.selection.dialog.MapTileDialogFacade
import pl.norririo.library.beacon_audio_manager_library.R as PhotoR
import pl.norririo.library.beacon_audio_manager_library.databinding.OldPhotoInfoWindowRowBinding
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.units.distance.meters
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateListener
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence
import pl.norririo.mapEngine.circle.CircleOptions
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapEngine.polygon.Polygon
import pl.norririo.mapEngine.polygon.PolygonOptions
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapEngine.polyline.PolylineType
import pl.norririo.mapEngine.tile.MapTile
import pl.norririo.mapboxEngine.converter.toMapboxLatLng
import pl.norririo.mapboxEngine.setup.SetupFailureReason
import pl.norririo.mapboxEngine.setup.SetupMapboxResult
import pl.norririo.mapboxEngine.tile.SetTileResult

/** The map engine as the app sets it up on its MapboxView, read back from the Mapbox stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapboxMapEngineTest {

    /**
     * The Activity is built through setup(), and the view is set as its content, so it takes part
     * in the activity's layout.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = MapboxView(activity).also { activity.setContentView(it) }
    /**
     * Assigned in setUpEngine before every test.
     */
    private lateinit var engine: MapboxMapEngine
    /**
     * A getter, so it always reads the map of the engine set up for the current test.
     */
    private val map get() = engine.getMapboxMap()

    @Before
    fun setUpEngine() {
        // Runs pending main-looper work before setup and again after it, so work queued during
        // setup finishes before the camera moves.
        idle()
        // The setup result is cast to Success, so any other result ends the test with a cast
        // failure.
        engine = (runBlocking { view.setupMapEngine(MapTile.Standard.Normal()) } as SetupMapboxResult.Success).engine
        idle()
        // dontZoomOut = false is passed because, as the first test shows, an update that would
        // lower the zoom otherwise keeps the current zoom.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(CENTER, zoom = 14.0, dontZoomOut = false))
    }

    @Test
    fun cameraUpdatesKeepThePaddingsAndTheZoomRules() {
        // The global top padding of 100 px adds to the padding of each later camera update.
        view.setGlobalPadding(paddingLeft = 0, paddingTop = 100, paddingRight = 0, paddingBottom = 0)
        val points = listOf(LatLng.create(53.12, 17.99), LatLng.create(53.14, 18.05), LatLng.create(53.13, 18.02))
        engine.updateCamera(CameraPositionUpdate.ToPointList(points, padding = 20))
        val xs = points.map { pixel(it).first }
        val ys = points.map { pixel(it).second }
        // Each point must lie 20 px inside every edge and 120 px below the top (100 global plus
        // 20), with 1 px of slack: x in 19..width-19, y in 119..height-19.
        assertTrue(xs.all { it in 19.0..view.width - 19.0 } && ys.all { it in 119.0..view.height - 19.0 })
        // as close as the padded area allows: the outermost points touch it on one axis
        assertTrue(abs(xs.max() - xs.min() - (view.width - 40)) < 1 || abs(ys.max() - ys.min() - (view.height - 140)) < 1)

        val zoom = engine.cameraPosition.zoom
        // A zoom 3 lower with the default dontZoomOut leaves the zoom unchanged. paddingBottom
        // moves the centre of the visible area.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(CENTER, zoom = zoom - 3, paddingBottom = 50))
        assertEquals(zoom, engine.cameraPosition.zoom, 1e-9)
        assertEquals(view.width / 2.0, pixel(CENTER).first, 0.5)
        // Without horizontal padding, x is the middle of the view. The visible height runs from
        // 100 down to height - 50, which is height - 150, so its middle is 100 + (height - 150) /
        // 2.
        assertEquals(100 + (view.height - 150) / 2.0, pixel(CENTER).second, 0.5)
        // With dontZoomOut = false the same lower zoom is applied.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(CENTER, zoom = zoom - 3, dontZoomOut = false))
        assertEquals(zoom - 3, engine.cameraPosition.zoom, 1e-9)

        // a sequence runs each update once, in order
        val target = LatLng.create(53.2, 18.1)
        var moves = 0
        var finished = 0
        engine.addOnMapMoveListener { moves++ }
        engine.updateCamera(CameraUpdateSequence(CameraPositionUpdate.ToPoint(points[0]), CameraPositionUpdate.ToPoint(target))) { finished++ }
        // The move listener fired once for each of the two steps, and the completion lambda once,
        // after the last step.
        assertEquals(2, moves)
        assertEquals(1, finished)
        assertEquals(target.latitude, engine.cameraPosition.latitude, 1e-9)

        // an animation that another update stops is cancelled, not finished
        val events = mutableListOf<String>()
        // This listener implements both callbacks, so the test can tell a cancel from a finish.
        engine.updateCamera(CameraPositionUpdate.ToPoint(points[1], animate = true), object : CameraUpdateListener {
            override fun onFinished() { events += "finished" }
            override fun onCancel() { events += "cancelled" }
        })
        engine.updateCamera(CameraPositionUpdate.ToPoint(points[2], animate = true)) { events += "second finished" }
        // Starting the second animation cancels the first at once, before the looper runs. The
        // second finishes only once 2 s have passed.
        assertEquals(listOf("cancelled"), events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("cancelled", "second finished"), events)
        // The camera ends on the target of the animation that was not cancelled.
        assertEquals(points[2].longitude, engine.cameraPosition.longitude, 1e-9)
    }

    @Test
    fun markersLinesAreasAndCirclesBecomeAnnotations() {
        val icon = bitmap(30, 60)
        // A 30×60 icon registered under "poi", with z-index 3 and dragging on; each option is
        // checked on the resulting symbol.
        val marker = engine.addMarker(MarkerOptions(CENTER, icon, AnchorType.CENTERED, zIndex = 3f, iconId = "poi", isDraggable = true))
        val symbol = engine.symbolManager.annotations.single()
        assertEquals("poi", symbol.iconImage)
        // The bitmap is added to the style under the iconId, as the same instance.
        assertSame(icon, map.getStyle()!!.getStyleImage("poi"))
        assertEquals(IconAnchor.CENTER, symbol.iconAnchor)
        // zIndex becomes the symbol sort key.
        assertEquals(3.0, symbol.symbolSortKey!!, 0.0)
        assertTrue(symbol.isDraggable)
        // The marker reports the icon's 60 px height, which the cloud test below relies on.
        assertEquals(60, marker.iconHeight)
        engine.removeMarker(marker)
        assertTrue(engine.symbolManager.annotations.isEmpty())

        // each line type has its own manager
        val dashed = engine.addPolyline(line(WEST, EAST).apply { color = Color.RED; width = 4f; type = PolylineType.Dashed })
        // A normal line drawn below (above = false) goes to lineManager, while the dashed one goes
        // to dashedLineManager.
        engine.addPolyline(line(WEST, EAST).apply { type = PolylineType.Normal(above = false) })
        val dashedLine = engine.dashedLineManager.annotations.single()
        // The colour int is written as an rgba string.
        assertEquals("rgba(255, 0, 0, 1.0)", dashedLine.lineColor)
        assertEquals(4.0, dashedLine.lineWidth!!, 0.0)
        assertEquals(listOf(WEST.longitude, EAST.longitude), dashedLine.points.map { it.longitude() })
        assertEquals(1, engine.lineManager.annotations.size)
        assertTrue(engine.aboveAllLineManager.annotations.isEmpty())
        engine.removePolyline(dashed)
        assertTrue(engine.dashedLineManager.annotations.isEmpty())

        engine.addPolygon(area(NORTH).apply { fillColor = Color.GREEN })
        val polygon = engine.fillManager.annotations.single()
        assertEquals("rgba(0, 255, 0, 1.0)", polygon.fillColor)
        // One ring of five points: area() repeats the first corner to close the square.
        assertEquals(5, polygon.points.single().size)

        // a circle keeps its radius in meters while the zoom changes
        engine.addCircle(CircleOptions(CENTER, 100.meters, Color.BLUE))
        val circle = engine.circleManager.annotations.single()
        val radius = circle.circleRadius!!
        // The pixel radius is 100 m divided by the metres per pixel at the circle's latitude.
        assertEquals(100 / map.getMetersPerPixelAtLatitude(CENTER.latitude), radius, 1e-6)
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(CENTER, zoom = 15.0))
        // Zoom 14 to 15 halves the metres per pixel, so the pixel radius doubles.
        assertEquals(2 * radius, engine.circleManager.annotations.single().circleRadius!!, 1e-6)
    }

    @Test
    fun tapsReachMarkersLinesAndAreasBeforeTheMap() {
        // The line runs west to east at CENTER's latitude, through CENTER.
        val line = engine.addPolyline(line(WEST, EAST))
        val lineTaps = mutableListOf<LatLng>()
        engine.addOnPolylineListener(line) { lineTaps += it }
        val area = engine.addPolygon(area(NORTH))
        var tappedAreas: List<Polygon> = emptyList()
        engine.setOnPolygonsClickListener { polygons, _ -> tappedAreas = polygons }
        val marker = engine.addMarker(MarkerOptions(SOUTH, bitmap(20, 20), AnchorType.CENTERED))
        var tappedMarker: Marker? = null
        engine.setOnMarkerClickListener { tappedMarker = it }
        val mapTaps = mutableListOf<LatLng>()
        // This map listener returns true; the test expects it to receive only taps that hit no
        // annotation.
        engine.addOnMapClickListener(weight = 0) { mapTaps += it; true }

        // A tap 6 px below the line still counts as a tap on it.
        tap(CENTER, dy = 6f)
        assertEquals(1, lineTaps.size)
        // NORTH is the middle of the area, so the area listener gets a list holding only that
        // area.
        tap(NORTH)
        assertEquals(listOf(area), tappedAreas)
        tap(SOUTH)
        assertEquals(marker, tappedMarker)
        // The three taps that hit a line, an area and a marker never reached the map listener.
        assertTrue(mapTaps.isEmpty())
        // This point is 0.0025° off the line's latitude, south of the area and north of the
        // marker, so it hits nothing and goes to the map. The line count stays at 1.
        tap(LatLng.create(53.1205, 18.0045))
        assertEquals(1, mapTaps.size)
        assertEquals(1, lineTaps.size)
    }

    @Test
    fun cloudsBindTheirOwnLayoutFollowTheirMarkerAndHideWithIt() {
        // Clouds are floating views owned by the view's cloud container.
        val clouds = view.cloudContainer
        // Inflates the given layout into a new cloud group tagged "photo".
        val cloudGroup = clouds.createCloudGroup(PhotoR.layout.old_photo_info_window_row, "photo")
        // Fills the inflated layout through its own binding before the cloud is shown.
        OldPhotoInfoWindowRowBinding.bind(cloudGroup.containerView).placeName.text = "Fara"
        // The icon is 60 px tall and ANCHORED; the expected cloud position below depends on that
        // height.
        val marker = engine.addMarker(MarkerOptions(CENTER, bitmap(30, 60), AnchorType.ANCHORED))
        var hidden: CloudGroup? = null
        clouds.addCloudListener(onCloudHidden = { hidden = it })

        // The looper is idled after showing the cloud and after moving the camera, so the cloud is
        // laid out and then repositioned for the new camera.
        clouds.showCloud(cloudGroup, marker)
        idle()
        engine.updateCamera(CameraPositionUpdate.ToPoint(NORTH))
        idle()
        // the frame around the cloud follows the marker: centred over it, its bottom two thirds of the icon above the
        // marker's point
        val frame = cloudGroup.containerView.parent.parent as View
        assertEquals(View.VISIBLE, frame.visibility)
        assertTrue(frame.width > 0)
        assertEquals(pixel(CENTER).first - frame.width / 2, frame.x.toDouble(), 1.0)
        // Two thirds of the 60 px icon is 40 px, so the frame's bottom sits 40 px above the
        // marker's point.
        assertEquals(pixel(CENTER).second - frame.height - 40, frame.y.toDouble(), 1.0)

        // clustering took the marker away
        engine.removeMarker(marker)
        // Removing the marker does not hide the cloud by itself; hiding happens at
        // clusterFinished, which tells the hidden listener.
        engine.clusterFinished()
        assertSame(cloudGroup, hidden)
        assertEquals(View.GONE, frame.visibility)

        // a tap on the map hides the clouds
        clouds.showCloud(cloudGroup, CENTER)
        // A cloud can also be shown at a bare coordinate, with no marker.
        assertTrue(clouds.isCloudVisible(cloudGroup))
        // SOUTH has no marker now, so this is a map tap, which hides the cloud.
        tap(SOUTH)
        assertTrue(!clouds.isCloudVisible(cloudGroup))
    }

    @Test
    fun markersClusterByZoomAndTapsTellClustersFromItems() = runBlocking {
        // Clusters get a 40×40 icon and single items a 20×20 icon, so taps can aim at either.
        val renderer = DefaultClusterRenderer(view, object : IconGenerator<Place, Bitmap>() {
            override suspend fun getClusterIcon(cluster: Cluster<Place>) = bitmap(40, 40)
            override suspend fun getClusterItemIcon(item: Place) = bitmap(20, 20)
        })
        val group = ClusterGroup(mapEngine = view, clusterRenderer = renderer, groupTag = ClusterGroupTag("places"))
        // Five places 0.0002° of latitude apart around CENTER, plus one place far away.
        val near = (0 until 5).map { Place(53.123 + it * 0.0002, 18.008) }
        val far = Place(53.14, 18.05)
        // Zoom 11 is far enough out for the five near places to merge.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(CENTER, zoom = 11.0, dontZoomOut = false))

        // Every marker on the map carries its Cluster as its tag, including single items.
        group.clusterItems(near + far)
        val clusters = engine.getMarkers().map { it.tag as Cluster<*> }
        assertEquals(setOf(5, 1), clusters.map { it.items.size }.toSet())
        // The cluster sits at the mean latitude of its items: 53.123 + (0+1+2+3+4)·0.0002/5 =
        // 53.1234.
        assertEquals(near.map { it.latitude }.average(), clusters.first { it.isClustered }.latitude, 1e-9)

        val tappedClusters = mutableListOf<Cluster<*>>()
        val tappedItems = mutableListOf<ClusterItem>()
        engine.addOnClusterClickListener { tappedClusters += it.second }
        engine.addOnClusterItemClickListener { tappedItems += it.second }
        // The offsets are half of each icon's height (40 and 20 px) above the point. The cluster
        // listener gets the cluster and the item listener gets the item, both as the second
        // element of the pair passed in.
        tap(clusters.first { it.isClustered }, dy = -20f)
        tap(far, dy = -10f)
        assertEquals(5, tappedClusters.single().items.size)
        assertEquals(listOf(far), tappedItems)

        // Five near places are fewer than 6, so recomputing leaves six separate markers.
        group.minClusterSize = 6
        group.onCameraIdle()
        assertEquals(6, engine.getMarkers().size)
        group.minClusterSize = 4
        // A minimum of 4 would allow the five to merge again, but at zoom 18 they lie too far
        // apart, so all six stay unclustered.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(CENTER, zoom = 18.0))
        group.onCameraIdle()
        assertEquals(6, engine.getMarkers().size)
        assertTrue(engine.getMarkers().none { (it.tag as Cluster<*>).isClustered })
    }

    @Test
    fun tilesGoBelowTheAnnotationsAndTheTileDialogSwitchesTheStyle() = runBlocking {
        // A 512 px raster tile from a URL template, with 3D off.
        val tile = MapTile.Url("https://tiles.example.org/{z}/{x}/{y}.png", tileSize = 512, enable3d = false)
        engine.addTile(tile, 0)
        val style = map.getStyle()!!
        val layers = style.styleLayers.map { it.id }
        // The tile's layer and source are both named after its URL. The layer sits directly below
        // the first layer whose id contains "mapbox-android", so annotations draw above it.
        assertEquals(layers.indexOfFirst { it.contains("mapbox-android") } - 1, layers.indexOf(tile.url))
        assertEquals(listOf(tile.url), style.styleSources.map { it.id })
        engine.removeTile(tile)
        // removeTile removes both the layer and the source.
        assertTrue(tile.url !in style.styleLayers.map { it.id } && style.styleSources.isEmpty())

        // the dialog lists the tiles a factory knows, with the selected one checked
        var chosen: MapTileRow? = null
        // Three ids are offered, but only two buttons appear below. The standard id is
        // pre-selected, and the callback receives the chosen row.
        MapTileDialogFacade().show(activity, CompoundMapTileFactory(StandardMapTileFactory()),
            listOf(MapTileIds.standard, MapTileIds.osm, MapTileIds.sattelite), MapTileIds.standard) { chosen = it }
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val group = dialog.findViewById<RadioGroup>(EngineR.id.tile_radio_group)!!
        val buttons = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
        assertEquals(listOf("Standard", "Satellite"), buttons.map { it.text.toString() })
        assertEquals(buttons[0].id, group.checkedRadioButtonId)
        // A click both closes the dialog and passes the row for that button.
        buttons[1].performClick()
        assertTrue(!dialog.isShowing)
        assertEquals(MapTileIds.sattelite, chosen!!.id)

        // Setting the chosen tile swaps the style for Mapbox's satellite style.
        assertEquals(SetTileResult.Success, view.setTile(chosen!!.mapTile))
        assertEquals("mapbox://styles/mapbox/satellite-v9", map.getStyle()!!.styleURI)
        // Asking for the tile already in use returns SameAsCurrent instead of reloading.
        assertEquals(SetTileResult.SameAsCurrent, view.setTile(MapTile.Standard.Satellite()))

        // offline only a style of the app's own server loads
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // With no active network, a Mapbox-hosted style fails with its own reason, while a style
        // served from the local address still loads.
        assertEquals(SetupFailureReason.NoInternetForMapboxStyle,
            (view.setTile(MapTile.Standard.Terrain()) as SetTileResult.Failure).reason)
        assertEquals(SetTileResult.Success, view.setTile(MapTile.Url("http://127.0.0.1/styles/map.json", enable3d = false)))
    }

    /**
     * Every place shares one icon cache key.
     */
    private class Place(override val latitude: Double, override val longitude: Double) : ClusterItem {
        override val iconCacheKey = "place"
    }

    /**
     * Moves the main looper 50 ms forward and runs the tasks due by then.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * The view pixel (x, y) of a coordinate under the current camera.
     */
    private fun pixel(latLng: LatLng) = map.pixelForCoordinate(latLng.toMapboxLatLng()).let { it.x to it.y }

    /**
     * Down and up at the same point, 10 ms apart. dy shifts the tap in pixels, with positive
     * values moving down.
     */
    private fun tap(latLng: LatLng, dy: Float = 0f) {
        val (x, y) = pixel(latLng)
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat() + dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat() + dy, 0))
        idle()
    }

    private fun bitmap(width: Int, height: Int) = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    private fun line(vararg points: LatLng) = PolylineOptions().apply { addPoints(points.toList()) }

    /**
     * A square 0.001° on each side of the centre, with the first corner repeated to close the
     * ring.
     */
    private fun area(center: LatLng) = PolygonOptions().apply {
        val d = 0.001
        addPoints(listOf(LatLng.create(center.latitude - d, center.longitude - d), LatLng.create(center.latitude - d, center.longitude + d),
            LatLng.create(center.latitude + d, center.longitude + d), LatLng.create(center.latitude + d, center.longitude - d),
            LatLng.create(center.latitude - d, center.longitude - d)))
    }

    /**
     * WEST and EAST lie 0.005° of longitude either side of CENTER, and NORTH and SOUTH 0.004° of
     * latitude.
     */
    private companion object {
        val CENTER: LatLng = LatLng.create(53.123, 18.008)
        val WEST: LatLng = LatLng.create(53.123, 18.003)
        val EAST: LatLng = LatLng.create(53.123, 18.013)
        val NORTH: LatLng = LatLng.create(53.127, 18.008)
        val SOUTH: LatLng = LatLng.create(53.119, 18.008)
    }
}
