/*
 * Builds a Koin module that registers each quest repository as a singleton and also binds it to
 * its shared interface, so callers can ask for QuestRepository, QuestTaskRepository and the others
 * by interface. The game repository takes the task repository from Koin, and the detail repository
 * takes the game repository.
 */
package pl.norririo.treespot.questRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.treespot.questCommon.quest.relation.QuestRelationRepository
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.quest.repository.QuestRepository
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository
import pl.norririo.treespot.questCommon.questTask.repository.QuestTaskRepository
import pl.norririo.treespot.questRepository.quest.QuestBridgeRepository
import pl.norririo.treespot.questRepository.quest.QuestDetailBridgeRepository
import pl.norririo.treespot.questRepository.quest.SqlQuestRelationRepository
import pl.norririo.treespot.questRepository.questGame.QuestGameBridgeRepository
import pl.norririo.treespot.questRepository.questLevel.QuestLevelBridgeRepository
import pl.norririo.treespot.questRepository.questTask.QuestTaskBridgeRepository

/**
 * Koin module of the quest repositories over the quest database.
 */
object QuestRepositoryModule {

    operator fun invoke(): Module = module {
        single { QuestBridgeRepository() } bind QuestRepository::class
        single { QuestTaskBridgeRepository() } bind QuestTaskRepository::class
        // get() runs only when this singleton is first created, so the order of declarations
        // inside the module does not matter. It finds the task repository through the
        // QuestTaskRepository binding above.
        single { QuestGameBridgeRepository(questTaskRepository = get()) } bind QuestGameRepository::class
        single { QuestDetailBridgeRepository(questGameRepository = get()) } bind QuestDetailRepository::class
        single { QuestLevelBridgeRepository() } bind QuestLevelRepository::class
        // This repository takes nothing from Koin; it is given its own loader over
        // QuestDatabaseManager.
        single { SqlQuestRelationRepository(DatabaseCoroutineSimpleLoader(QuestDatabaseManager)) } bind
            QuestRelationRepository::class
    }
}
