/*
 * Base view model for filter types that adds a Confirmed event stream on top of the modifier
 * handling inherited from ModifiersViewModel.
 */
package pl.norririo.componentMainMap.features.filter.shared

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.guideCommon.modifier.ModifiersViewModel
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.FilteringEvent

abstract class MainMapFilterTypeViewModel(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewModel(modifierRepository) {
    /**
     * Subclasses may emit further FilteringEvent values here; observers only see the read-only
     * viewEvent.
     */
    protected val mutableViewEvent = EventFlow<FilteringEvent>()
    val viewEvent: Flow<FilteringEvent> = mutableViewEvent.asFlow()

    /**
     * Emission runs in viewModelScope, so it is cancelled only when the view model is cleared.
     */
    fun confirmed(): Job = viewModelScope.launch {
        mutableViewEvent.emitEvent(FilteringEvent.Confirmed)
    }

}
