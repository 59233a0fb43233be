/*
 * Function object that passes each view effect on to the fragment's resolveEffect.
 */
package pl.norririo.treespot.featureQuest.detail

internal class QuestDetailFragmentOnViewStateRestoredClosure2(
    private val fragment: QuestDetailFragment
) : (QuestDetailViewEffect) -> Unit {

    override fun invoke(p1: QuestDetailViewEffect) {
        fragment.resolveEffect(p1)
    }
}
