/*
 * Specialises the shared modifiers view-state model to event categories. Everything else comes
 * from ModifiersViewStateModel and the repository passed to it.
 */
package pl.norririo.treespot.componentEvent.modifier

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.ModifiersViewStateModel

/** Modifiers of the event list */
class EventModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewStateModel(modifierRepository) {
    override val categoryType: CategoryType = CategoryType.EVENT
}
