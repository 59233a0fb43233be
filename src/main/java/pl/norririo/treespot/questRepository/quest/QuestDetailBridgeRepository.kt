/*
 * Serves full quest details and play maintenance for the questCommon QuestDetailRepository.
 * findQuestDetail loads every column of the old quest row and the quest's play row. It builds the
 * summary with QuestBridgeRepository.toQuest and adds games from the injected questCommon game
 * repository. resetQuest deletes the quest's play and then the play-game rows tied to each of its
 * games. updatePassword edits an existing play in place. Change events come from the same play
 * repository that QuestBridgeRepository uses.
 */
package pl.norririo.treespot.questRepository.quest

import kotlinx.coroutines.flow.Flow
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestGameSqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestPlaySqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.equalTo
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayGameConverter
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/**
 * Two types share the name QuestGameRepository. The imported questCommon one is the required
 * parameter with no default. The framework one is written fully qualified inside the default for
 * the old QuestRepository.
 */
class QuestDetailBridgeRepository(
    private val questRepository: QuestRepository = QuestRepository(
        pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository(
            QuestTaskRepository(
                QuestTaskConverter()
            )
        )
    ),
    private val questPlayRepository: QuestPlayRepository = QuestPlayRepository(QuestDatabaseManager),
    private val questPlayGameRepository: QuestPlayGameRepository =
        QuestPlayGameRepository(QuestDatabaseManager, QuestPlayGameConverter()),
    private val questGameRepository: QuestGameRepository
) : QuestDetailRepository {

    override suspend fun findQuestDetail(questId: QuestId): QuestDetail? {
        val sql = QuestSqlBuilder()
            .withAll()
            .filterById { equalTo(questId.rawValue) }
            .buildSql()
        // Returns null when no quest row matches, before any play or game lookup runs.
        val oldQuest = questRepository.simpleGetAndConvertItem(
            sql = sql
        ) ?: return null

        val questPlay = QuestPlaySqlBuilder()
            .withAll()
            .filterByQuestId { equalTo(questId.rawValue) }
            .buildSql()
            .let { playSql ->
                questPlayRepository.simpleGetAndConvertItem(playSql)
            }
        val quest = QuestBridgeRepository.toQuest(
            oldQuest = oldQuest,
            questPlay = questPlay
        )
        // Games come from the injected questCommon repository keyed by QuestId, not from the old
        // quest row.
        val questGame = questGameRepository.getGames(
            questId
        )
        return QuestDetail(
            quest = quest,
            description = HtmlDescription(oldQuest.description),
            password = oldQuest.password,
            bonus = oldQuest.bonus,
            games = questGame,
            createdByUserId = oldQuest.createdByUserId,
            ignoreScore = oldQuest.ignoreScore
        )
    }

    /**
     * Deletes the play row first. It then reads the quest's games through the old repository's
     * game repository and removes play-game rows per game id. A quest with no games only loses its
     * play row.
     */
    override suspend fun resetQuest(questId: QuestId) {
        //Remove quest play for this quest
        questPlayRepository.removeQuestPlayByQuestId(questId.rawValue)
        //Remove all quest plays games for this quest id
        val questGames = questRepository.questGameRepository.simpleGetAndConvertItems(
            sql = QuestGameSqlBuilder().filterByQuestId { equalTo(questId.rawValue) }.buildSql()
        )
        questGames.forEach { questGame ->
            questPlayGameRepository.removeQuestPlayGameByQuestGameId(
                questGame.id
            )
        }
    }

    /**
     * Does nothing when the quest has no play row, so the password is not stored until a play
     * exists. Unlike updateQuestProgress, there is no fallback insert.
     */
    override suspend fun updatePassword(questId: QuestId, password: String) {
        questPlayRepository.findQuestPlayByQuestId(questId.rawValue)?.let { questPlay ->
                questPlay.password = password
                questPlayRepository.updateQuestPlay(questPlay)
            }
    }

    /**
     * This is the same flow that QuestBridgeRepository exposes, because both repositories read it
     * from a QuestPlayRepository.
     */
    override fun observeQuestChanges(): Flow<Unit> {
        return questPlayRepository.observeQuestChanges()
    }
}
