/*
 * Click handler that asks the fragment's view model for the route's audio guide; routes without a
 * Treespot id ignore the click.
 */
package pl.norririo.componentMainMap.features.mapRoute

import android.view.View

internal class MapRouteDetailFragmentRenderClosure1x2(private val route: MapRoute, private val fragment: MapRouteDetailFragment) : (View) -> Unit {

	override fun invoke(view: View) {
		(route.id as? MapRoute.Id.Treespot)
			?.let { fragment.viewModel.requestAudioGuide(it.itemId) }
	}
}
