/*
 * Forwards each view state emitted for the place detail screen to the fragment's renderViewState.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewState

internal class PlaceDetailFragmentSetupViewModelClosure(private val fragment: PlaceDetailFragment) :
    (PlaceDetailViewState) -> Unit {
    override fun invoke(state: PlaceDetailViewState) {
        fragment.renderViewState(state)
    }
}
