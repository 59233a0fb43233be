/*
 * Toggles the event description between collapsed and expanded when invoked. The description's
 * current collapsed flag picks the direction, and each change is animated within the scroll
 * container.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.detail

import android.transition.TransitionManager
import androidx.core.widget.NestedScrollView
import pl.norririo.treespot.guideUi.description.DescriptionView

internal class EventDetailFragmentSetupInitialViewsClosure3(private val eventDescription: DescriptionView, private val eventDetailScroll: NestedScrollView) : () -> Unit {
    override fun invoke() {
        with(eventDescription) {
            if (collapsed) {
                // The delayed transition has to begin before the layout change so the framework
                // can animate the difference.
                TransitionManager.beginDelayedTransition(
                    eventDetailScroll
                )
                readMore()
            } else {
                TransitionManager.beginDelayedTransition(
                    eventDetailScroll
                )
                // On collapse, the view scrolls back to the top before the text shrinks, so the
                // viewport is not left below the shortened content.
                eventDetailScroll.smoothScrollTo(0, 0)
                collapse()
            }
        }
    }
}
