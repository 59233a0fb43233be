/*
 * Adapts the fragment to a view-state callback: each EventDetailViewState passed to invoke goes
 * straight to the fragment's renderViewState.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.detail

import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState

internal class EventDetailFragmentPrepareViewModelClosure(private val fragment: EventDetailFragment) : (EventDetailViewState) -> Unit {
    override fun invoke(viewState: EventDetailViewState) {
        fragment.renderViewState(viewState)
    }

}
