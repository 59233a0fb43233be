package pl.norririo.componentMainMap.features.map

import guideserver.GuideServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchResult
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.mapRoute.loader.SavedRouteMapRouteLoader
import pl.norririo.componentMainMap.features.welcome.MainMapWelcomeViewModel
import pl.norririo.componentMainMap.features.welcome.MapWelcomeViewEffect
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.mapEngine.cameraUpdate.CameraPosition
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace

/**
 * The main map's view models as the app's Koin graph builds them, after the app's start and sync:
 * the camera, the place filter, clicks beside and on the trails (highlighting their trips), a POI's selection,
 * the welcome panel's search.
 */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class MainMapViewModelTest {

    @Test
    fun mapModelEvents() {
        StartedApp.launch()
        val model = GlobalContext.get().get<MainMapAndroidViewModel>()
        val mapEvents = mutableListOf<MainMapEvent>()
        val featureEvents = mutableListOf<MainMapFeatureEvent>()
        val collectors = CoroutineScope(Dispatchers.Unconfined)
        try {
            // the fragment collects later than the view model's default camera was asked for (events live 50 ms):
            // the update waits for the map's first idle and reaches it then
            Thread.sleep(300)
            collectors.launch { model.model.eventFlow.collect { mapEvents += it } }
            collectors.launch { model.viewEvent.collect { featureEvents += it } }
            model.model.mapIdle(CameraPosition(0.0, 0.0, 0.0, 0.0, 0.0))
            assertTrue(mapEvents.toString(), waitFor { mapEvents.filterIsInstance<MainMapEvent.UpdateCamera>().firstOrNull() } != null)

            // the place filter: only the places it names, each with a position
            model.reloadPois(listOf(ItemModifier.Ids(listOf(ItemId(107), ItemId(101)))), false)
            assertTrue(ItemModifier.WithPosition in model.currentPlaceModifiers)
            val names = waitFor { model.poiMarkers.stateFlow.value.placePois.map { it.name }.takeIf { it.size == 2 } }
            assertEquals(setOf("Museum of Soap and History of Dirt", "Opera Nova"), names?.toSet())

            // a click beside the trails is a plain map click; on a trail (by the opera, where trip 301 starts) it selects its segments
            model.reloadSegments()
            waitFor { model.model.stateFlow.value.trailNetwork.lines.takeIf { it.isNotEmpty() } }
            model.model.clickOnMap(LatLng.create(53.2, 18.2), 14f)
            model.model.clickOnMap(LatLng.create(53.1248, 18.0066), 14f)
            val segments = waitFor { featureEvents.filterIsInstance<MainMapFeatureEvent.ClickedInSegments>().firstOrNull() }
            assertTrue(mapEvents.toString(), mapEvents.any { it is MainMapEvent.MapClicked })
            assertTrue(segments!!.selectedSegments.toString(), segments.selectedSegments.segmentIds.isNotEmpty())
            // its trips (301) selected, the trail lines of all their segments are highlighted (trail network ids, not trip ids)
            model.selectedTrips.clickedInSegments(segments.selectedSegments, model.currentTripModifiers)
            val highlighted = waitFor { model.model.stateFlow.value.highlightedRenderLines.takeIf { it.isNotEmpty() } }
            assertEquals(setOf(1, 2, 3), highlighted?.map { it.segmentId.rawValue }?.toSet())

            // a POI clicked on the map goes to the activity
            val poi = model.poiMarkers.stateFlow.value.itemsToCluster.first()
            model.poiMarkers.guideItemClicked(poi, Marker(poi.position, 10, 10, AnchorType.ANCHORED, null, 1))
            assertEquals(poi, waitFor { featureEvents.filterIsInstance<MainMapFeatureEvent.GuideItemClicked>().firstOrNull() }?.item)

            // navigation on a route that does not load: the error dialog tells the user
            model.loadMapRouteForNavigation(SavedRouteMapRouteLoader("gone"), MapRouteLoadSource.ROUTE_SEARCH)
            assertTrue(featureEvents.toString(), waitFor { featureEvents.filterIsInstance<MainMapFeatureEvent.ShowErrorDialog>().firstOrNull() } != null)

            // the welcome panel's search: the guide's places by name, the addresses (Nominatim on the guide server);
            // a picked place is handed to the map as a POI at its position
            val welcome = GlobalContext.get().get<MainMapWelcomeViewModel>()
            val welcomeEvents = mutableListOf<MapWelcomeViewEffect>()
            collectors.launch { welcome.viewEvent.collect { welcomeEvents += it } }
            var places: List<SearchResult>? = null; var addresses: List<SearchResult>? = null
            collectors.launch { places = welcome.getResult("opera"); addresses = welcome.getResult("Focha") }
            val opera = waitFor { places }!!.filterIsInstance<SearchResultPlace>().single()
            assertEquals("Opera Nova", opera.queryKey)
            assertEquals(listOf("Marszałka Focha 5"), waitFor { addresses }!!.filterIsInstance<OsmSearchResult>().map { it.queryKey })
            welcome.handleSelectedPlace(opera)
            val picked = waitFor { welcomeEvents.filterIsInstance<MapWelcomeViewEffect.SelectedMapRoutePoi>().firstOrNull() }!!.poi
            assertEquals(listOf("Opera Nova", "53.1248,18.0066"), listOf(picked.name, "${picked.position.latitude},${picked.position.longitude}"))
        } finally {
            collectors.cancel()
        }
    }

    companion object {
        lateinit var server: GuideServer
        @BeforeClass @JvmStatic fun startServer() { server = GuideServer.start(port = 0); System.setProperty("treespot.server", server.baseUrl) }
        @AfterClass @JvmStatic fun stopServer() = runCatching { server.stop() }.let { }
    }
}
