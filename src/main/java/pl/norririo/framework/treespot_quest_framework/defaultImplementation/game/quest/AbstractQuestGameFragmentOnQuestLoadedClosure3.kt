/*
 * Acts as an error callback that rethrows whatever throwable it receives, so the failure
 * propagates.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest

internal object AbstractQuestGameFragmentOnQuestLoadedClosure3 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throw throwable
    }
}
