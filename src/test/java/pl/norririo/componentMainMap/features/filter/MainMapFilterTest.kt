/*
 * Drives the main map's place and trip filter view models under Robolectric. They run against a
 * fake modifier repository that offers two boolean modifiers and records the category of each
 * call. Each test first sets up the coroutine location library. It then loads a filter with some
 * current modifiers and pumps the main looper until the view state appears. Last, it checks the
 * applied flags and the confirmation event collected from viewEvent.
 */
package pl.norririo.componentMainMap.features.filter

import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterViewModel
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterContract
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel
import pl.norririo.library.coroutineLocation.CoroutineLocationInitializer
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.FilteringEvent

/** The main map's place and trip filters over the guide's modifiers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainMapFilterTest {

    /**
     * Unconfined, so a collector launched in a test starts at once on the calling thread and
     * receives events emitted right after it.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After fun end() = scope.cancel()

    /**
     * Distinct param ids make the two modifiers unequal, so the repository's containment check can
     * tell them apart.
     */
    private val open = ItemModifier.BooleanParam(paramId = 7, value = true)
    private val recommended = ItemModifier.BooleanParam(paramId = 8, value = true)
    /**
     * A copy-on-write list, so assertions can read it while a loading coroutine appends to it.
     */
    private val asked = CopyOnWriteArrayList<CategoryType>()

    // the guide's modifiers: each applied when the screen's current modifiers hold it
    private val repository = object : ModifierRepresentationRepository {
        // Marks each modifier applied only when the passed list contains it. For example, [open]
        // gives [true, false]. The category is recorded after the list is built.
        override suspend fun get(categoryType: CategoryType, closestUserLocation: LocationState, modifiers: List<ItemModifier>): List<ModifierViewRepresentation> =
            listOf(open, recommended).map { ModifierViewRepresentation.Simple(it in modifiers, it, it.paramId) }
                .also { asked += categoryType }
    }

    /**
     * Pumps the main looper every 20 ms until the condition holds or 3 seconds pass. It does not
     * fail on a timeout, so the next assertion reports the failure.
     */
    private fun idle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 3000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } while (!until() && System.currentTimeMillis() < end)
    }

    @Test
    fun placeFilterLoadsClearsAndConfirms() {
        // The location library is set up before the view model is built, since loading goes
        // through a repository call that takes a LocationState.
        CoroutineLocationInitializer().create(RuntimeEnvironment.getApplication())
        val filter = MainMapPlaceFilterViewModel(repository)
        // Collection starts before any action, so the Confirmed event cannot be missed.
        val events = CopyOnWriteArrayList<FilteringEvent>().also { list -> scope.launch { filter.viewEvent.collect { list += it } } }
        filter.loadForModifiers(listOf(open, recommended)); idle { filter.viewStateData.value != null }
        // Loading the place filter makes exactly one repository call, for PLACE.
        assertEquals(listOf(CategoryType.PLACE), asked)
        assertEquals(listOf(true, true), filter.viewStateData.value!!.modifiers.map { (it as ModifierViewRepresentation.Simple).isApplied })
        // cleared to the defaults: only what the defaults hold stays applied
        filter.clearModifiers(listOf(recommended))
        // Checked without pumping the looper, so clearModifiers must update the state at once.
        assertEquals(listOf(false, true), filter.viewStateData.value!!.modifiers.map { (it as ModifierViewRepresentation.Simple).isApplied })
        filter.confirmed(); idle { events.isNotEmpty() }
        assertEquals(listOf(FilteringEvent.Confirmed), events)
    }

    @Test
    fun tripFilterAsksForTripModifiersAndConfirms() {
        CoroutineLocationInitializer().create(RuntimeEnvironment.getApplication())
        // The asked list starts empty here too, because JUnit builds a new instance of the class
        // for each test.
        val filter = MainMapTripFilterViewModel(repository)
        val events = CopyOnWriteArrayList<MainMapTripFilterContract.ViewEvent>().also { list -> scope.launch { filter.viewEvent.collect { list += it } } }
        // Only open is current, so the state should show open applied and recommended not applied.
        filter.loadForModifiers(listOf(open)); idle { filter.viewStateData.value != null }
        assertEquals(listOf(CategoryType.TRIP), asked)
        assertEquals(listOf(true, false), filter.viewStateData.value!!.modifiers.map { (it as ModifierViewRepresentation.Simple).isApplied })
        filter.confirmed(); idle { events.isNotEmpty() }
        // The trip filter confirms with its own contract event, not with FilteringEvent.
        assertEquals(listOf(MainMapTripFilterContract.ViewEvent.ConfirmFilterChanges), events)
    }
}
