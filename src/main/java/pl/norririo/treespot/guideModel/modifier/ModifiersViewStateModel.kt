/*
 * Publishes the modifier representations loaded by the base class as a live view state. On
 * clearing, it rebuilds that state from the last published representations, each reset against the
 * given defaults.
 */
package pl.norririo.treespot.guideModel.modifier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.ModifiersViewModel
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/**
 * Modifiers of a list shown as a [ModifierViewState]; clearing them brings back their default state.
 */
abstract class ModifiersViewStateModel(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewModel(modifierRepository) {

    private val mutableViewStateData = MutableLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData

    override fun onModifiersLoaded(representations: List<ModifierViewRepresentation>, modifiers: List<ItemModifier>) {
        // postValue accepts a call from any thread and delivers the value on the main thread
        // later.
        mutableViewStateData.postValue(ModifierViewState(representations))
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // Before any representations have arrived there is nothing to reset, so clearing does
        // nothing.
        val representations = mutableViewStateData.value?.modifiers ?: return
        // The value is assigned directly, so this has to run on the main thread.
        mutableViewStateData.value = ModifierViewState(representations.map { it.getWithDefaultState(defaultModifiers) })
    }
}
