package pl.norririo.treespot.featureQuest.detail

import pl.norririo.treespot.guideCommon.item.ItemId

internal object QuestDetailFragmentSetupInitialViewsClosure : (Pair<ItemId, Boolean>) -> Unit {
    override fun invoke(p1: Pair<ItemId, Boolean>) {
        // Intentionally does nothing with the received pair.
    }
}
