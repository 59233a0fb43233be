/*
 * Turns navigation-start events into navigation for the main map activity: a StartNavigation
 * event's track is looked up in the view model's navigation cache and, if found, navigation starts
 * along it.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.navigationViewLibrary.navigationDirection.StartNavigationViewEvent

internal class MainMapFeatureActivityOnCreateClosure6x1(
	private val activity: MainMapFeatureActivity
) : FlowCollector<StartNavigationViewEvent> {
	override suspend fun emit(value: StartNavigationViewEvent) {
		if (value is StartNavigationViewEvent.StartNavigation) {
			// When the cache returns null the start is skipped, so an uncached track does nothing;
			// any other event type is ignored, and reversal is always allowed here.
			activity.mapViewModel.loadCachedNavigation(value.track)
				?.also { navigation ->
					activity.startNavigation(
						navigation,
						trace = value.track,
						canBeReversed = true
					)
				}
		}
	}
}
