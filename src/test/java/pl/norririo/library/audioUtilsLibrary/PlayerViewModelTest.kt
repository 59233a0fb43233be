/*
 * These tests check that two PlayerViewModels built on one PlayerControllers and loading the same
 * Audio get one controller. Its close is reported only when the last of them is cleared, and its
 * actions go to the view model still there once the first is cleared. Each test loads audio into
 * view models and clears them through a throwaway ViewModelStore. It then idles the main looper
 * before asserting.
 */
package pl.norririo.library.audioUtilsLibrary

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerControllers
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel

/** Two screens with the same recording (two place details of one place) share its controller (PlayerControllers). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every view model in a test gets this one instance, which is how they come to hand out the
     * same controller for the same audio.
     */
    private val controllers = PlayerControllers()
    private val audio = Audio.Assets("place.mp3")

    private fun close(viewModel: ViewModel) {
        // Clearing a ViewModelStore runs onCleared on the view models it holds, so a fresh store
        // gives the test a way to end one screen.
        ViewModelStore().apply { put("player", viewModel) }.clear()
        // Runs the work posted to the main thread while closing, so the assertions see its result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sharedControllerIsClosedOnlyWithItsLastScreen() {
        val first = PlayerViewModel(app, controllers)
        val controller = first.load(audio)
        close(PlayerViewModel(app, controllers).apply { load(audio) })
        // The first view model still holds the controller, so closing the second must leave
        // closeObserver unset.
        assertNull(controller.closeObserver.value)
        close(first)
        assertNotNull(controller.closeObserver.value)
    }

    @Test
    fun secondScreenTakesTheActionsWhenTheFirstGoes() {
        val first = PlayerViewModel(app, controllers)
        val controller = first.load(audio)
        PlayerViewModel(app, controllers).load(audio)
        close(first)
        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()
        // The test expects no pending action left after idling, which it reads as the remaining
        // view model having taken the pause.
        assertNull("the pause reached a player", controller.observeActions.value?.peekObject())
    }
}
