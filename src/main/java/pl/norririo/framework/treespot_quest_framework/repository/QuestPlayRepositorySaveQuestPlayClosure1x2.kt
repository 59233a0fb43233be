/*
 * Suspending coroutine block that emits one Unit signal on
 * QuestPlayRepository.mutableChangesEvents and ignores its scope.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import kotlinx.coroutines.CoroutineScope

internal class QuestPlayRepositorySaveQuestPlayClosure1x2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        QuestPlayRepository.mutableChangesEvents.emit(Unit)
    }
}
