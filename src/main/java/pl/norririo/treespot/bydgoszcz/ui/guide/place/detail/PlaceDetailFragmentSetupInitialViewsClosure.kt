/*
 * Toggles the place description between collapsed and expanded, animating the change through a
 * delayed transition on the detail scroll view.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import android.transition.TransitionManager

import pl.norririo.treespot.guideUi.description.DescriptionView

internal class PlaceDetailFragmentSetupInitialViewsClosure(
    private val placeDescription: DescriptionView,
    private val fragment: PlaceDetailFragment
) : () -> Unit {

    override fun invoke() {
        if (placeDescription.collapsed) {
            TransitionManager.beginDelayedTransition(fragment.viewBinding.placeDetailScroll)
            placeDescription.readMore()
        } else {
            // The transition is begun before both the scroll and the collapse, so the two changes
            // animate together; collapsing also returns the scroll view to the top.
            TransitionManager.beginDelayedTransition(fragment.viewBinding.placeDetailScroll)
            fragment.viewBinding.placeDetailScroll.smoothScrollTo(0, 0)
            placeDescription.collapse()
        }
    }
}
