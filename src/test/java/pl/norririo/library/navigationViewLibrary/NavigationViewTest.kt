/*
 * Runs the Android navigation view model and the direction chooser under Robolectric against the
 * real Koin module, with a stub for permissions. Koin is started in koin(), after the two
 * initializers, and stopped in end(); view models come from or are built with Koin's global
 * context. Flows are recorded into thread-safe lists by coroutines on an unconfined scope. Engine
 * work runs off the main thread, so assertions poll with waitFor, which also idles the main looper
 * so posted work runs. The main test walks one route from the start, through the turn, off and
 * back onto the route, to the finish.
 */
package pl.norririo.library.navigationViewLibrary

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.cos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.library.coroutineLocation.CoroutineLocationInitializer
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.model.Location
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent
import pl.norririo.library.navigationEngine.viewModel.viewData.sound.SoundType
import pl.norririo.library.navigationViewLibrary.configuration.NavigationViewModule
import pl.norririo.library.navigationViewLibrary.navigationDirection.NavigationDirectionViewEvent
import pl.norririo.library.navigationViewLibrary.navigationDirection.NavigationDirectionViewModel
import pl.norririo.library.navigationViewLibrary.navigationDirection.StartNavigationViewEvent
import pl.norririo.library.navigationViewLibrary.route.generateNavigationInstructions
import pl.norririo.library.navigationViewLibrary.service.controller.NavigationController
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotR

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationViewTest {

    /**
     * Location is never granted or observed as granted; only the notification answer varies, and
     * the second test shows it decides whether start goes ahead.
     */
    private class Permissions(val notifications: Boolean) : SuspendPermissions {
        override suspend fun requestLocation() = LocationPermission.NONE
        override suspend fun hasPermissionLocation() = false
        override fun observeLocation(): Flow<Boolean> = flowOf(false)
        override suspend fun requestNotifications() = notifications
    }

    /**
     * Unconfined, so each record collector starts at once inside launch, before anything is
     * emitted; the scope is cancelled in end().
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before fun koin() {
        val app = RuntimeEnvironment.getApplication()
        // what androidx.startup does at the app's start
        CoroutinePermissionsInitializer().create(app)
        CoroutineLocationInitializer().create(app)
        // The module supplies the controller, the direction view model and the three dependencies
        // viewModel() resolves with get().
        startKoin { androidContext(app); modules(NavigationViewModule()) }
    }

    /**
     * Cancelling the scope ends every record collector; stopKoin lets the next test call
     * startKoin, which would otherwise throw because Koin is already started.
     */
    @After fun end() {
        scope.cancel()
        stopKoin()
    }

    /**
     * Runs main-looper tasks due within the next ms of Robolectric's clock; with 0 it runs only
     * what is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    // the navigation engine's model works on the default dispatcher: wait for it
    private fun waitFor(what: String, timeoutMs: Long = 8000, ok: () -> Boolean) {
        // The deadline uses wall time, because the background threads run in real time, not on the
        // paused looper clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (!ok()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Each round moves the looper clock 100 ms so delayed posts come due, then sleeps 20
            // ms so background threads can progress.
            idle(100); Thread.sleep(20)
        }
    }

    /**
     * A CopyOnWriteArrayList, because items are added from the emitting thread while the test
     * thread reads; the list keeps filling after record returns.
     */
    private fun <T> Flow<T>.record(): List<T> = CopyOnWriteArrayList<T>().also { list -> scope.launch { collect { list.add(it) } } }

    private fun offset(from: LatLngAlt, north: Double, east: Double): LatLngAlt = LatLngAlt.create(
        from.latitude + north / 111_195.0,
        from.longitude + east / (111_195.0 * cos(from.latitude * PI / 180.0)),
    )

    // 400 m north, then 400 m east: one right turn, then the destination
    private val start = LatLngAlt.create(53.12, 18.0)
    private val corner = offset(start, 400.0, 0.0)
    private val finish = offset(corner, 0.0, 400.0)
    private val trace = listOf(start, corner, finish)
    /**
     * Instructions come from generateNavigationInstructions on the trace; the first test expects a
     * right turn and then a Finish.
     */
    private val route = RouteForNavigation(
        trace = trace, attractions = emptyList(),
        instructions = trace.generateNavigationInstructions(NavigationConfiguration.forFoot),
    )

    /**
     * A new model on each call, so one test can hold a refused model and an accepted one side by
     * side.
     */
    private fun viewModel(notifications: Boolean = true) = GlobalContext.get().let {
        AndroidNavigationViewModel(it.get(), it.get(), Permissions(notifications), it.get())
    }

    /**
     * Waits until the state flow carries this exact location state, so the navigation state read
     * next belongs to this position.
     */
    private fun AndroidNavigationViewModel.at(point: LatLngAlt) {
        val state = LocationState.Success(Location(point.latitude, point.longitude, 0.0, 1.4))
        newLocation(state)
        waitFor("location $point") { stateFlow.value.locationState == state }
    }

    private fun List<NavigationViewEvent>.voiceTexts() =
        filterIsInstance<NavigationViewEvent.VoiceAssistantMessage>().flatMap { it.texts }

    @Test
    fun navigationFollowsLocationsAlongTheRoute() {
        val model = viewModel()
        val events = model.eventFlow.record()
        val androidEvents = model.androidViewEvent.record()
        val controller = GlobalContext.get().get<NavigationController>()
        // Start is asynchronous, hence the waits for isNavigating and the route that follow.
        model.start(route, canRouteBeReversed = true, NavigationConfiguration.forFoot, Locale("pl"))
        waitFor("start") { model.isNavigating && model.stateFlow.value.routeForNavigation != null }
        assertTrue(model.isNavigatingFlow.value)
        // The camera event arrives on the Android event flow, which is separate from eventFlow.
        waitFor("camera") { androidEvents.any { it is AndroidNavigationEvent.InitNavigationCamera } }
        // the instructions: a right turn at the corner, then the destination
        val instructions = model.stateFlow.value.routeForNavigation!!.instructions
        // Texts are resource ids converted to strings, so they are compared with a Text.Resource
        // built the same way.
        assertEquals(Text.Resource(TranslationsR.string.turn_right.toString()), instructions.first().text.single())
        assertEquals(Text.Resource(TranslationsR.string.to_destination.toString()), (instructions.last() as NavigationInstruction.Finish).text.single())

        // 100 m along, 300 m of the first leg remain plus 400 m of the second, giving 700.
        model.at(offset(start, 100.0, 0.0))
        val navigating = model.stateFlow.value.navigationState as NavigationState.Navigating
        assertEquals(700.0, navigating.wholeDistanceToFinish.inMeters, 2.0)
        // the state goes on to the navigation service's controller
        waitFor("state at the controller") { controller.stateFlow.value.navigationState == navigating }
        // Spoken some time after start; the test checks only that it appears in the recorded voice
        // texts.
        waitFor("navigation started") { events.voiceTexts().contains(Text.Resource(TreespotR.string.navigation_started.toString())) }

        // the turn is announced when the user reaches it
        model.at(offset(start, 395.0, 0.0))
        // 5 m before the corner is close enough for the turn to be spoken.
        waitFor("turn announced") { events.voiceTexts().contains(Text.Resource(TranslationsR.string.turn_right.toString())) }

        // 80 m off the route: off-route state, the alert after the 2 s the engine waits
        model.at(offset(corner, 0.0, 200.0).let { offset(it, 80.0, 0.0) })
        // 80 m north of the second leg is past the 50 m limit: the state is OutOfRoute at once,
        // but the spoken alert comes only after the delay.
        assertTrue(model.stateFlow.value.navigationState is NavigationState.OutOfRoute)
        waitFor("off-route alert") { events.voiceTexts().contains(Text.Resource(TreespotR.string.you_are_off_the_road.toString())) }

        // back on the route with the app in the background and the voice off: a push, no sound
        model.setUnfocused()
        // Voice off is confirmed on androidStateFlow before moving back, so the back-on-route
        // alert is handled with the voice already disabled.
        model.disableVoice()
        waitFor("voice off") { !model.androidStateFlow.value.isVoiceEnabled }
        // Back on the middle of the second leg, 0 m off the route.
        model.at(offset(corner, 0.0, 200.0))
        assertTrue(model.stateFlow.value.navigationState is NavigationState.Navigating)
        waitFor("back on route") {
            events.filterIsInstance<NavigationViewEvent.LocalPush>()
                .any { it.texts == listOf(Text.Resource(TranslationsR.string.back_to_the_road.toString())) }
        }
        // With the voice off, no BackOnRoute sound is played.
        assertTrue(events.none { it is NavigationViewEvent.PlaySound && it.type == SoundType.BackOnRoute })
        // Restores the focused state for the rest of the walk.
        model.setFocused()

        // arrival: the finished state follows 5 s after reaching the destination
        model.at(finish)
        // No test clock is given to this model, so the 5 s must pass in wall time; 200 ms is kept
        // spare.
        Thread.sleep(5200)
        // A further position, 1 m west of the finish, lets the engine act on the elapsed time;
        // at() waits for its state.
        model.at(offset(finish, 0.0, -1.0))
        assertEquals(NavigationState.Finished, model.stateFlow.value.navigationState)

        model.clearNavigation()
        // Runs pending main-looper work before the flags are read.
        idle()
        assertFalse(model.isNavigatingFlow.value)
        assertFalse(model.isNavigating)
    }

    @Test
    fun noNotificationPermissionNoNavigationAndReverse() {
        // With notifications refused, start must end with the info event and never navigate.
        val refused = viewModel(notifications = false)
        val refusedEvents = refused.androidViewEvent.record()
        refused.start(route, canRouteBeReversed = true, NavigationConfiguration.forFoot, Locale("pl"))
        waitFor("refused") { refusedEvents.any { it == AndroidNavigationEvent.ShowNotificationPermissionRequiredInfo } }
        assertFalse(refused.isNavigatingFlow.value)
        assertFalse(refused.isNavigating)

        // A second model on the same Koin context, with notifications allowed.
        val model = viewModel()
        model.start(route, canRouteBeReversed = true, NavigationConfiguration.forFoot, Locale("pl"))
        waitFor("start") { model.stateFlow.value.routeForNavigation != null }
        // reverseRoute swaps the route asynchronously; the wait watches for the first trace point
        // to stop being the start.
        model.reverseRoute()
        waitFor("reversed") { model.stateFlow.value.routeForNavigation!!.trace.first().latitude != start.latitude }
        val reversed = model.stateFlow.value.routeForNavigation!!
        assertEquals(listOf(finish, corner, start).map { it.latitude }, reversed.trace.map { it.latitude })
        // going back the turn at the corner is a left one, the destination is the former start
        assertEquals(Text.Resource(TranslationsR.string.turn_left.toString()), reversed.instructions.first().text.single())
        // The last instruction stands at the former start.
        assertEquals(start.latitude, reversed.instructions.last().position.latitude, 1e-9)
        // 100 m west of the finish on the reversed route: 300 m to the corner plus 400 m gives
        // 700.
        model.at(offset(finish, 0.0, -100.0))
        assertEquals(700.0, (model.stateFlow.value.navigationState as NavigationState.Navigating).wholeDistanceToFinish.inMeters, 2.0)
    }

    @Test
    fun directionChoice() {
        // Direction chooser from Koin, independent of the navigation view model.
        val model = GlobalContext.get().get<NavigationDirectionViewModel>()
        val events = model.viewEvent.record()
        val starts = model.startNavigationViewEvent.record()

        // navigate() before any load reports an empty list.
        model.navigate()
        waitFor("cannot start") { events.any { it == NavigationDirectionViewEvent.CannotStartListIsEmpty } }

        // idle(1100) moves the looper clock 1.1 s so work that load posts with a delay can run;
        // waitFor covers the rest.
        model.load(trace, isFootType = true); idle(1100)
        waitFor("route shown") { events.any { it is NavigationDirectionViewEvent.ShowRoute } }
        // The whole trace: 400 + 400 m.
        assertEquals(800.0, model.viewState.value.distance.inMeters, 2.0)

        // the end marker dragged to the middle of the second leg: the selected part ends there
        model.endMarkerDragged(offset(corner, 30.0, 200.0))
        // The marker is dropped 30 m north of the second leg; the test waits for the attract
        // event, then for the selected length to become 400 + 200 = 600.
        waitFor("end marker") { events.any { it is NavigationDirectionViewEvent.AttractEndMarkerToRoute } }
        waitFor("selected part of 600 m") { kotlin.math.abs(model.viewState.value.distance.inMeters - 600.0) < 2.0 }

        // After reversing, the selected part runs from the drag point back to the start, as the
        // track checks below require.
        model.reverseTrip(); idle()
        model.navigate()
        waitFor("navigation started") { starts.isNotEmpty() }
        // Exactly one start event is expected.
        val started = starts.single() as StartNavigationViewEvent.StartNavigation
        assertTrue(started.reversed)
        // The track opens at the drag point's place on the route, 200 m east of the corner.
        assertEquals(offset(corner, 0.0, 200.0).longitude, started.track.first().longitude, 1e-6)
        assertEquals(start.latitude, started.track.last().latitude, 1e-9)
    }
}
