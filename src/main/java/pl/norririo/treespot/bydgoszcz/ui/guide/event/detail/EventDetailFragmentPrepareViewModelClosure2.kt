/*
 * Adapts the fragment to an effect callback: each EventDetailViewEffect passed to invoke goes
 * straight to the fragment's resolveEffect.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.detail

import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect

internal class EventDetailFragmentPrepareViewModelClosure2(private val fragment: EventDetailFragment) : (EventDetailViewEffect) -> Unit {
    override fun invoke(effect: EventDetailViewEffect) {
        fragment.resolveEffect(effect)
    }
}
