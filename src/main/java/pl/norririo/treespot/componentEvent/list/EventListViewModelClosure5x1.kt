package pl.norririo.treespot.componentEvent.list

import kotlinx.coroutines.flow.FlowCollector

// Reloads the events with the current modifiers whenever a new list is emitted.
internal class EventListViewModelClosure5x1(private val model: EventListViewModel) : FlowCollector<List<Int>> {

    override suspend fun emit(value: List<Int>) {
        model.loadWithModifiers(model.currentModifiers)
    }
}
