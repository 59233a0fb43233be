/*
 * Toggles the route description between collapsed and expanded, animating the change inside the
 * scroll layout.
 */
package pl.norririo.componentMainMap.features.mapRoute

import android.transition.TransitionManager
import androidx.core.widget.NestedScrollView
import pl.norririo.treespot.guideUi.description.DescriptionView

internal class MapRouteDetailFragmentSetupViewsClosure3(private val routeDescription: DescriptionView, private val scrollLayout: NestedScrollView) : () -> Unit {

	override fun invoke() {
		if (routeDescription.collapsed) {
			// beginDelayedTransition must run before the view change so that the next layout pass
			// is animated.
			TransitionManager.beginDelayedTransition(scrollLayout)
			routeDescription.readMore()
		} else {
			TransitionManager.beginDelayedTransition(scrollLayout)
			scrollLayout.smoothScrollTo(0, 0)
			routeDescription.collapse()
		}
	}
}
