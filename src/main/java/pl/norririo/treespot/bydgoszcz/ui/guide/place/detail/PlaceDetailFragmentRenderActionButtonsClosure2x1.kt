/*
 * Handles the route option chosen for a place. Each branch first logs a matching analytics event.
 * It then starts navigation, either through Google Maps to the place position or on the app's own
 * cumulative map for the fragment's item.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail

internal class PlaceDetailFragmentRenderActionButtonsClosure2x1(
    private val fragment: PlaceDetailFragment,
    private val placeDetail: AppPlaceDetail
) : (PlaceDetailNavigationAction) -> Unit {
    override fun invoke(it: PlaceDetailNavigationAction) {
        when (it) {
            is PlaceDetailNavigationAction.ByGoogleMaps -> {
                fragment.analytics.place.detail.navigateByGoogle()
                fragment.navigateByGoogleMaps(placeDetail.position)
            }

            is PlaceDetailNavigationAction.ToStart -> {
                fragment.analytics.place.detail.navigateByApp()
                fragment.viewModel.navigateToCumulativeMap(fragment.itemId, true)
            }
        }
    }
}
