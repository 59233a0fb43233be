/*
 * Reads every level row through the database-layer repository, which is a new instance unless one
 * is passed in. Each row becomes a domain QuestLevel built from its id, minimum value and name.
 */
package pl.norririo.treespot.questRepository.questLevel

import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestLevelSqlBuilder
import pl.norririo.treespot.questCommon.questLevel.QuestLevel
import pl.norririo.treespot.questCommon.questLevel.QuestLevelId
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestLevelRepository as DbQuestLevelRepository

/**
 * The user levels of the quest database, from the lowest number of finished games needed to the highest.
 */
class QuestLevelBridgeRepository(
    private val questLevelRepository: DbQuestLevelRepository = DbQuestLevelRepository()
) : QuestLevelRepository {

    /**
     * Levels whose minFinishedGames are 5, 0 and 10 come out as 0, 5, 10. sortedBy is stable, so
     * levels with equal values keep the order the query returned them in.
     */
    override suspend fun getLevels(): List<QuestLevel> =
        questLevelRepository.simpleGetAndConvertItems(QuestLevelSqlBuilder().withAll().buildSql())
            .map { QuestLevel(QuestLevelId(it.id), it.minValue, it.name) }
            .sortedBy { it.minFinishedGames }
}
