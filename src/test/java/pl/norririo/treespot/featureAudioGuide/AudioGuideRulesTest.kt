package pl.norririo.treespot.featureAudioGuide

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.treespot_audioguide_framework.repository.AppAudioGuideRepository
import pl.norririo.library.audioManagerLibrary.configuration.AudioManagerModule
import pl.norririo.library.audioManagerLibrary.manager.AudioguideManager
import pl.norririo.library.audioManagerLibrary.model.AudioType
import pl.norririo.library.audioManagerLibrary.model.AudioguidePlace
import pl.norririo.library.audioManagerLibrary.service.AudioGuidePreferences

/** The audio guide's rules on its Room database (AudioManagerModule): the order of play, visited and current
 *  points, reset of progress; the "new audio" trigger of the streaming view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioGuideRulesTest {

    private lateinit var manager: AudioguideManager

    @Before fun start() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(AudioManagerModule.module) }
        manager = GlobalContext.get().let { AudioguideManager(it.get(), it.get(), it.get()) }
        runBlocking {
            manager.Database().addAudioTrip(TRIP, "Trip", listOf(
                place(itemId = 11, position = 1), place(itemId = 12, position = 2),
                place(itemId = 13, position = 3).copy(latitude = null, longitude = null), // no location: not on the guide
            ))
        }
    }

    @After fun stop() = stopKoin()

    private fun place(itemId: Int, position: Int) =
        AudioguidePlace(AudioType.URL, "http://127.0.0.1/media/get/$itemId", "Place $itemId", itemId, position, 53.12, 18.0)

    @Test
    fun playbackOrderVisitedCurrentAndReset() = runBlocking {
        val repository = AppAudioGuideRepository(manager)
        fun state() = runBlocking { repository.loadAudioGuide(TRIP).map { Triple(it.itemId.rawValue, it.isVisited, it.isCurrentPlace) } }

        // in trip order, the first point current
        assertEquals(listOf(Triple(11, false, true), Triple(12, false, false)), state())
        repository.moveToTheNextItem(TRIP)
        assertEquals(listOf(Triple(11, true, false), Triple(12, false, true)), state())
        // the same place visited in another trip is kept for each trip
        manager.Database().addVisitedPlace(TRIP + 1, 11)
        assertEquals(listOf(11), manager.visitedPlacesRepository.getVisitedPlaces(TRIP + 1).map { it.itemId })
        // reset: nothing visited, back at the first point
        repository.resetAudioGuideHistory(TRIP)
        assertEquals(listOf(Triple(11, false, true), Triple(12, false, false)), state())
    }

    @Test
    fun newAudioIsAnnouncedOnceAndNotWhileListening() {
        val viewModel = AudioGuideStreamingViewModel(manager)
        val announced = mutableListOf<Int>()
        viewModel.newAudioEffect.onEach { announced += it.itemId.rawValue }.launchIn(kotlinx.coroutines.GlobalScope)
        viewModel.load(TRIP)
        val places = runBlocking { manager.audioTripRepository.getAudioPlaces(TRIP) }.associateBy { it.itemId }
        fun idle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        fun arrive(itemId: Int) {
            AudioGuidePreferences.newAudioPlaceEvent.value = places.getValue(itemId)
            idle()
        }

        arrive(11)
        arrive(11) // the same place again: ignored
        assertEquals(listOf(11), announced)
        viewModel.startListening(); idle()
        arrive(12) // while listening: ignored
        assertEquals(listOf(11), announced)
        // reset as the reset dialog does it: history and state; the same place is announced again
        runBlocking { AppAudioGuideRepository(manager).resetAudioGuideHistory(TRIP) }
        viewModel.resetState(); idle()
        arrive(11)
        assertEquals(listOf(11, 11), announced)
        // the announced place was recorded as visited
        assertEquals(listOf(11), runBlocking { manager.visitedPlacesRepository.getVisitedPlaces(TRIP).map { it.itemId } })
    }

    private companion object {
        const val TRIP = 7
    }
}
