/*
 * Base view model that turns item modifiers into view representations. loadForModifiers launches a
 * coroutine in viewModelScope and asks the repository, using the subclass's categoryType and the
 * last cached location. It then runs the result through the overridable processing hook. Finally
 * it hands both the processed representations and the original modifiers to onModifiersLoaded.
 */
package pl.norririo.treespot.guideCommon.modifier

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

abstract class ModifiersViewModel(
    private val modifierRepository: ModifierRepresentationRepository,
) : ViewModel() {

    var snapshot: List<ItemModifier> = emptyList()
    abstract fun onModifiersLoaded(representations: List<ModifierViewRepresentation>, modifiers: List<ItemModifier>)
    abstract fun clearModifiers(defaultModifiers: List<ItemModifier>)
    abstract val categoryType: CategoryType

    /**
     * Each call starts its own coroutine, so overlapping calls may finish in either order. The
     * returned Job lets callers wait for or cancel the load.
     */
    fun loadForModifiers(modifiers: List<ItemModifier>): Job = viewModelScope.launch {
        val representation = modifierRepository.get(
            categoryType = categoryType,
            closestUserLocation = getLastCachedLocation(),
            modifiers = modifiers
        )
        val processedRepresentation = processModifierRepresentations(representation)

        onModifiersLoaded(processedRepresentation, modifiers)
    }

    /**
     * By default this returns the list unchanged. Subclasses can override it to alter the list
     * before onModifiersLoaded receives it.
     */
    open fun processModifierRepresentations(
        representations: List<ModifierViewRepresentation>,
    ): List<ModifierViewRepresentation> = representations
}
