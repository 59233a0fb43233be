/*
 * Keeps the loaded place modifiers as a ModifierViewState in LiveData for the screen, and resets
 * them to their default states on clear.
 */
package pl.norririo.componentMainMap.features.filter.place

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.componentMainMap.features.filter.shared.MainMapFilterTypeViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState

/**
 * Place filter of the main map: the place modifiers it shows, confirmed together with the trip filter.
 */
class MainMapPlaceFilterViewModel(
    modifierRepository: ModifierRepresentationRepository
) : MainMapFilterTypeViewModel(modifierRepository) {

    override val categoryType: CategoryType = CategoryType.PLACE

    private val mutableViewStateData = MutableLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData

    override fun onModifiersLoaded(representations: List<ModifierViewRepresentation>, modifiers: List<ItemModifier>) {
        // postValue allows loading off the main thread. The value reaches observers later, and
        // when several values are posted in quick succession only the last one is kept.
        mutableViewStateData.postValue(ModifierViewState(representations))
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // There is nothing to reset before any modifiers were loaded. The reset uses setValue, so
        // it must run on the main thread, and observers see it at once.
        val representations = mutableViewStateData.value?.modifiers ?: return
        mutableViewStateData.value = ModifierViewState(representations.map { it.getWithDefaultState(defaultModifiers) })
    }
}
