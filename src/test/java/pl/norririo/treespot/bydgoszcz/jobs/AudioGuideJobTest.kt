/*
 * This test drives the started app end to end. From home's trips list it opens the "Brda
 * Boulevards" trip on the main map and taps the audio guide button. In the AppActivity that opens,
 * it checks the guide's shown map and its list of points. It then starts AudioGuideLocationService
 * from the intent the app asked for and simulates a GPS fix at the point. It checks that a
 * NewAudioDialog naming the point appears and that its play button starts AudioPlayerService.
 * Last, it uses the Koin view models to check that a reload keeps the location listener count and
 * that an unknown trip id ends in an error state.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.library.audioManagerLibrary.service.AudioGuideLocationService
import pl.norririo.library.audioManagerLibrary.service.AudioGuidePreferences
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.current
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.firstItem
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.idle
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.lists
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.mainMap.MainMapFeatureActivity
import pl.norririo.treespot.commonAudio.AudioPlayerService
import pl.norririo.treespot.featureAudioGuide.AudioGuideFragment
import pl.norririo.treespot.featureAudioGuide.dialog.NewAudioDialog
import pl.norririo.treespot.featureAudioGuide.list.AudioGuideListFragment
import pl.norririo.treespot.featureAudioGuide.list.AudioGuideListViewModel
import pl.norririo.treespot.featureAudioGuide.map.AudioGuideMapFragment
import pl.norririo.treespot.featureAudioGuide.map.AudioGuideMapViewModel

/** The audio guide of a trip in the audio guide category (112), from the trip's route on the main map: its list of
 *  audio points (the trip's place with a sound) and its map; reaching the point (a GPS fix) announces its recording. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class AudioGuideJobTest : AppJobTest() {

    @Test
    fun tripRouteOpensAudioGuideListAndMap() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        JobDriver.tap(home, R.id.home_trips)
        val trips = JobDriver.started(home, AppActivity::class.java)
        // The first shown RecyclerView in the trips screen's window; its first two rows are
        // searched for the trip.
        val list = lists(trips.window.decorView).first()
        (0..1).map { firstItem(list, it) }.first { "Brda Boulevards" in texts(it) }.performClick(); idle()
        // started fails unless the intent the tap produced targets MainMapFeatureActivity. It then
        // builds and sets up that activity itself.
        val map = JobDriver.started(trips, MainMapFeatureActivity::class.java)
        // waitFor gives null after its 30 s, and the !! then fails the test at this step.
        val button = waitFor { map.findViewById<View>(pl.norririo.componentMainMap.R.id.open_audioguide_button) }!!
        button.performClick(); idle()

        val app = JobDriver.started(map, AppActivity::class.java)
        // current is the primary navigation fragment of the activity's NavHostFragment, polled
        // until it is the guide.
        val guide = waitFor { current(app) as? AudioGuideFragment }!!
        val fragments = guide.childFragmentManager.fragments
        assertTrue(fragments.toString(), fragments.any { it is AudioGuideMapFragment && it.view?.isShown == true })
        // single fails unless the guide holds exactly one list fragment.
        val points = lists(fragments.filterIsInstance<AudioGuideListFragment>().single().requireView()).first()
        // firstItem waits until the adapter has more than one item. It then lays the list out at
        // 1080×1920 so a view holder exists at position 1.
        val point = firstItem(points, 1)
        assertEquals(2, points.adapter!!.itemCount) // the header and Mill Island
        assertTrue(texts(point).toString(), "Mill Island" in texts(point))

        // the user reaches Mill Island: the guide's location service announces it with its recording's dialog
        val context = RuntimeEnvironment.getApplication()
        // The fine location permission is granted before the service is created and asks for
        // updates.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Robolectric records started services without running them. The test therefore takes the
        // app's intent for AudioGuideLocationService and builds the service from it.
        val start = waitFor { shadowOf(context).nextStartedService?.takeIf { it.component?.className == AudioGuideLocationService::class.java.name } }
        // startCommand gets flags 0 and startId 1.
        Robolectric.buildService(AudioGuideLocationService::class.java, start).create().startCommand(0, 1); idle()
        // Moves the main looper's clock on by 3 seconds, running work posted with delays up to
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // The fix is given a 5 m accuracy and times taken from the current clocks.
            latitude = 53.12280; longitude = 17.99400; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        val host = app.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // A lambda, so every poll looks again for a NewAudioDialog that is showing.
        val announced = { host.childFragmentManager.fragments.filterIsInstance<NewAudioDialog>().firstOrNull { it.dialog?.isShowing == true } }
        // On timeout the error message lists the texts of whatever dialog is showing, or null if
        // none is.
        val dialog = waitFor { announced()?.takeIf { "Mill Island" in texts(it.requireView()) } } ?: error("no announcement: ${announced()?.let { texts(it.requireView()) }}")
        val play = dialog.requireView().findViewById<View>(pl.norririo.treespot.featureAudioGuide.R.id.play_button)
        assertTrue(play.isShown)
        play.performClick(); idle() // its play button starts the player service
        // generateSequence stops at the first null, draining every service start still queued.
        // AudioPlayerService only has to be among them.
        val services = generateSequence { shadowOf(context).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(services.toString(), AudioPlayerService::class.java.name in services)

        // the list loaded again (its view made anew) keeps one location observer
        val koin = GlobalContext.get()
        val locations = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // load is called with the guide's active trip id; the listener count after it is the
        // baseline.
        val guideList = koin.get<AudioGuideListViewModel>().apply { load(AudioGuidePreferences.activeTripId) }; idle()
        val observers = locations.locationUpdateListeners.size
        guideList.load(AudioGuidePreferences.activeTripId); idle()
        // Equal counts mean the second load left the number of location listeners unchanged.
        assertEquals(observers, locations.locationUpdateListeners.size)
        // the map of an audio guide whose trip is gone from the guide shows the failure
        val gone = koin.get<AudioGuideMapViewModel>().apply { load(9999) }
        // takeIf gives null while showError is false, so waitFor keeps polling until the error
        // state arrives or 30 s pass.
        assertTrue(waitFor { gone.viewStateData.value.takeIf { it.showError } } != null)
    }
}
