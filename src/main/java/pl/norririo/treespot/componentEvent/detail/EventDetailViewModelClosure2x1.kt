package pl.norririo.treespot.componentEvent.detail

import kotlinx.coroutines.flow.FlowCollector

// Reloads the shown event once a database update has finished (false).
internal class EventDetailViewModelClosure2x1(
    private val model: EventDetailViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) model.reloadEvent()
    }
}
