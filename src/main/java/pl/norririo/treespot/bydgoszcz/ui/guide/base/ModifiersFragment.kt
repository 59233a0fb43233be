/*
 * Chooses which item modifiers a fragment loads when its view state is restored: a stored snapshot
 * if it is non-empty, otherwise defaults. Current modifiers are snapshotted when state is saved,
 * and the snapshot is emptied on destroy; subclasses supply the storage, gathering, defaults and
 * loading.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

abstract class ModifiersFragment : Fragment() {

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setRetainInstance(true)
        loadModifiersToStartWith()
    }

    private fun loadModifiersToStartWith() {
        val modifiersToUse = getSnapshot()
            .ifEmpty { getDefaults() }
        loadForModifiers(modifiersToUse)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveSnapshot(gatherModifiers())
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        saveSnapshot(emptyList())
    }

    protected abstract fun gatherModifiers(): List<ItemModifier>

    protected abstract fun getSnapshot(): List<ItemModifier>

    protected abstract fun saveSnapshot(snapshot: List<ItemModifier>)

    protected abstract fun getDefaults(): List<ItemModifier>

    protected abstract fun loadForModifiers(modifiersToLoad: List<ItemModifier>)
}
