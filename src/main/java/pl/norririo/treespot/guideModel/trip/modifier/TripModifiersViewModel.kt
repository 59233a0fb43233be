/*
 * Modifier view state for the trip list. It reuses ModifiersViewStateModel unchanged and only sets
 * the category type the base declares to TRIP.
 */
package pl.norririo.treespot.guideModel.trip.modifier

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.ModifiersViewStateModel

/** Modifiers of the trip list */
class TripModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewStateModel(modifierRepository) {
    override val categoryType: CategoryType = CategoryType.TRIP
}
