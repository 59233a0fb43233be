/*
 * A trip-category modifier model that adds a one-off event stream for its screen.
 */
package pl.norririo.componentMainMap.features.filter.trip

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.ModifiersViewStateModel

/**
 * Trip filter of the main map: the trip modifiers it shows, confirmed together with the place filter.
 */
class MainMapTripFilterViewModel(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewStateModel(modifierRepository) {

    override val categoryType: CategoryType = CategoryType.TRIP

    private val mutableViewEvent = EventFlow<MainMapTripFilterContract.ViewEvent>()
    /**
     * Only the read side is exposed; events are emitted inside this class.
     */
    val viewEvent: Flow<MainMapTripFilterContract.ViewEvent> = mutableViewEvent.asFlow()

    /**
     * Emits the confirm event in viewModelScope, so the event is dropped if the model is cleared
     * first. The returned Job lets a caller wait for the emission.
     */
    fun confirmed(): Job = viewModelScope.launch {
        mutableViewEvent.emitEvent(MainMapTripFilterContract.ViewEvent.ConfirmFilterChanges)
    }
}
