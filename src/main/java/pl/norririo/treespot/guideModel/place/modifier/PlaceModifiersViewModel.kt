/*
 * Modifier view state for the place list. It reuses ModifiersViewStateModel unchanged and only
 * sets the category type the base declares to PLACE.
 */
package pl.norririo.treespot.guideModel.place.modifier

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideModel.modifier.ModifiersViewStateModel

/** Modifiers of the place list */
class PlaceModifiersViewModel(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewStateModel(modifierRepository) {
    override val categoryType: CategoryType = CategoryType.PLACE
}
