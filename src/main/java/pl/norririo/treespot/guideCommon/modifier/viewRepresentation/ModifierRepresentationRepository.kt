package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * The filters and sorts a list of [CategoryType] items can be modified with, shown as applied
 * when [modifiers] hold them.
 */
interface ModifierRepresentationRepository {
    suspend fun get(
        categoryType: CategoryType,
        closestUserLocation: LocationState,
        modifiers: List<ItemModifier>
    ): List<ModifierViewRepresentation>
}
