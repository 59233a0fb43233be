/*
 * Runs AudioGuideLocationService against Robolectric's shadow LocationManager and records which
 * places the guide announces through AudioGuidePreferences.newAudioPlaceEvent. Setup starts
 * androidx.startup and the location library, builds an AudioguideManager from Koin, stores one
 * trip with three places and makes it the active one. Each test starts the service in a mode,
 * feeds GPS fixes one simulated minute apart and waits on the main looper for announcements.
 * WITHOUT_ORDER announces any unvisited place entered. WITH_ORDER announces only the trip's
 * current place.
 */
package pl.norririo.library.audioManagerLibrary.service

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.audioManagerLibrary.configuration.AudioManagerModule
import pl.norririo.library.audioManagerLibrary.manager.AudioguideManager
import pl.norririo.library.audioManagerLibrary.model.AudioType
import pl.norririo.library.audioManagerLibrary.model.AudioguidePlace
import pl.norririo.library.coroutineLocation.CoroutineLocationInitializer

@RunWith(RobolectricTestRunner::class)
class AudioGuideLocationServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the system location service, used to inject fixes.
     */
    private val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    private val announced = mutableListOf<Int>()
    /**
     * Simulated clock in minutes, advanced by each fix.
     */
    private var minute = 0L
    private lateinit var manager: AudioguideManager

    // three places 200 m apart along a street, 30 m radius each
    private val places = listOf(1, 2, 3).map {
        // Place it sits at latitude 53.12 + it * 0.0018, so the places are at 53.1218, 53.1236 and
        // 53.1254. Positions 0 to 2 give the trip order.
        AudioguidePlace(AudioType.URL, "https://example.org/$it.mp3", "Place $it", itemId = it, position = it - 1,
            latitude = 53.12 + it * 0.0018, longitude = 18.0, locationRadius = 30.0)
    }

    @Before
    fun startGuide() {
        // the app's start: Robolectric creates the manifest's providers on first use; androidx.startup initializes
        // once per process, so a later test's new application is handed on again
        app.contentResolver.acquireContentProviderClient("pl.norririo.treespot.bydgoszcz.androidx-startup")!!.close()
        CoroutineLocationInitializer().create(app)
        val koin = startKoin { androidContext(app); modules(AudioManagerModule.module) }.koin
        manager = AudioguideManager(koin.get(), koin.get(), koin.get())
        runBlocking { manager.Database().addAudioTrip(TRIP, "Old town", places) }
        // The service works on the active trip, so this must be set before it starts.
        AudioGuidePreferences.activeTripId = TRIP
        AudioGuidePreferences.newAudioPlaceEvent.observeForever { announced.add(it.itemId) }
        announced.clear() // the value an earlier test left in the process-wide event
        // Granted before the service starts so it can request location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stopGuide() = stopKoin()

    private fun startService(mode: AudioguideMode) {
        AudioGuideLocationService.startService(app, mode)
        // startService only queues the intent. Building the queued service and calling
        // startCommand runs it, and idling lets its setup on the main looper finish.
        Robolectric.buildService(AudioGuideLocationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun walkTo(latitude: Double) = locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
        it.latitude = latitude
        it.longitude = 18.0
        // Each fix is one minute later than the previous one in both wall time and elapsed
        // realtime.
        it.time = ++minute * 60_000
        it.elapsedRealtimeNanos = minute * 60_000_000_000 // fixes closer than the request's interval are dropped
    })

    /**
     * Polls for up to 5 s, idling the main looper so posted events reach the observer. On timeout
     * it fails with the places announced so far.
     */
    private fun awaitAnnounced(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (announced.size < count) {
            check(System.currentTimeMillis() < end) { "announced only $announced" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun enteringAPlaceRadiusAnnouncesItOnce() {
        startService(AudioguideMode.WITHOUT_ORDER)
        walkTo(places[0].latitude!!)
        awaitAnnounced(1)
        walkTo(places[0].latitude!! + 0.0001) // 11 m on, still inside
        // The second fix inside place 1 adds nothing; place 2 is announced on entry.
        walkTo(places[1].latitude!!)
        awaitAnnounced(2)
        assertEquals(listOf(1, 2), announced)

        // once played, a place stays silent
        runBlocking { manager.Database().addVisitedPlace(TRIP, 1) }
        walkTo(places[0].latitude!!)
        walkTo(places[2].latitude!!)
        awaitAnnounced(3)
        assertEquals(listOf(1, 2, 3), announced)
    }

    @Test
    fun inTripOrderOnlyTheCurrentPlaceIsAnnounced() {
        startService(AudioguideMode.WITH_ORDER)
        // In order mode place 2 is ignored because place 1 is current; only the following visit to
        // place 1 is announced.
        walkTo(places[1].latitude!!) // the second place before the first
        walkTo(places[0].latitude!!)
        awaitAnnounced(1)
        // Advancing past item 1 makes place 2 current, so the visit to place 3 is ignored and only
        // place 2 is announced.
        runBlocking { manager.GeneralManager().moveToTheNext(TRIP, itemId = 1) }
        walkTo(places[2].latitude!!) // not the next one
        walkTo(places[1].latitude!!)
        awaitAnnounced(2)
        assertEquals(listOf(1, 2), announced)
    }

    private companion object {
        const val TRIP = 7
    }
}
