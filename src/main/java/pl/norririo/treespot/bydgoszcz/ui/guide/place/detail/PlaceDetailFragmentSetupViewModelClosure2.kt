/*
 * Forwards each one-off view effect for the place detail screen to the fragment's resolveEffect.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewEffect

internal class PlaceDetailFragmentSetupViewModelClosure2(private val fragment: PlaceDetailFragment) :
    (PlaceDetailViewEffect) -> Unit {
    override fun invoke(p1: PlaceDetailViewEffect) {
        fragment.resolveEffect(p1)
    }
}
