/*
 * Function object that forwards each restored view state to the fragment's renderViewState.
 */
package pl.norririo.treespot.featureQuest.detail

internal class QuestDetailFragmentOnViewStateRestoredClosure(
    private val fragment: QuestDetailFragment
) : (QuestDetailViewState) -> Unit {

    override fun invoke(p1: QuestDetailViewState) {
        fragment.renderViewState(p1)
    }
}
