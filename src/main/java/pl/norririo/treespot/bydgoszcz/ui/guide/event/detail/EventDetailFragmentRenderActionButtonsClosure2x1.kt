/*
 * Handles a navigation choice made from the event's action buttons. For a choice it recognises, it
 * first logs an analytics event. It then either opens the in-app cumulative map for the fragment's
 * item or hands the event's position to Google Maps.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.detail

import pl.norririo.treespot.bydgoszcz.ui.guide.place.detail.PlaceDetailNavigationAction
import pl.norririo.treespot.commonModel.model.event.AppEventDetail

internal class EventDetailFragmentRenderActionButtonsClosure2x1(private val fragment: EventDetailFragment, private val eventDetail: AppEventDetail) : (PlaceDetailNavigationAction) -> Unit {
    override fun invoke(action: PlaceDetailNavigationAction) {
        action.run {
            // The two checks are independent. Any action other than ToStart or ByGoogleMaps
            // matches neither, so nothing is logged or opened.
            if (this == PlaceDetailNavigationAction.ToStart) {
                fragment.analytics.event.detail.navigateByApp()
                fragment.viewModel.navigateToCumulativeMap(fragment.itemId, true)
            }
            if (this == PlaceDetailNavigationAction.ByGoogleMaps) {
                fragment.analytics.event.detail.navigateByGoogle()
                fragment.navigateByGoogleMaps(eventDetail.position)
            }
        }
    }

}
