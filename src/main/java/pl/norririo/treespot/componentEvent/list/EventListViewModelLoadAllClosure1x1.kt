package pl.norririo.treespot.componentEvent.list

import kotlinx.coroutines.CoroutineScope

// Loads the events with the default modifiers.
internal class EventListViewModelLoadAllClosure1x1(private val model: EventListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadWithModifiers(model.defaultModifiers)
    }
}
