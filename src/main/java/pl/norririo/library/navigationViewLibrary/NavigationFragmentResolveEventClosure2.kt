/*
 * Runs the popup sequence for a ShowArrivedAtAttractions event as a suspending function of a
 * CoroutineScope.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import kotlin.time.Duration.Companion.seconds

import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent

// Shows a popup for each arrived attraction in turn, pausing between them.
internal class NavigationFragmentResolveEventClosure2(
    private val viewEvent: NavigationViewEvent,
    private val fragment: NavigationFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException for any other event type, so this block is only valid
        // for that event.
        val attractions = (viewEvent as NavigationViewEvent.ShowArrivedAtAttractions).attractions
        attractions.forEach { attraction ->
            fragment.model.hidePopupAfterTimeout()
            fragment.binding.attractionView.showPopup(
                attraction,
                fragment.model.showSeeMore,
                NavigationFragmentResolveEventClosure2x1x1(fragment, attraction)
            )
            // The wait also follows the last popup. With an 8-second delay each step takes 10
            // seconds, so three attractions take 30 seconds.
            delay(fragment.model.arrivedAtAttractionsDelay + 2.seconds)
        }
    }
}
