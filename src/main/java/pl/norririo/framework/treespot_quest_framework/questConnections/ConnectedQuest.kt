package pl.norririo.framework.treespot_quest_framework.questConnections

import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestGameSqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestTaskSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/**
 * Queries of the parts of a quest, in playing order.
 */
sealed class ConnectedQuest {

    /** The games of a quest, by sequence. */
    class GamesInQuest : ConnectedQuest() {
        fun getSqlBuilder(questId: Int): QuestGameSqlBuilder = QuestGameSqlBuilder()
            .withAll()
            .filterByQuestId { FilterOption.EQ(this, questId) }
            .sortBySequence(ConnectedQuestGamesInQuestGetSqlBuilderSqlClosure2)
    }

    /** The tasks of a game, by sequence. */
    class TasksInQuestGame : ConnectedQuest() {
        fun getSqlBuilder(questGameId: Int): QuestTaskSqlBuilder = QuestTaskSqlBuilder()
            .withAll()
            .filterByQuestGameId { FilterOption.EQ(this, questGameId) }
            .sortBySequence(ConnectedQuestTasksInQuestGameGetSqlBuilderSqlClosure2)
    }
}
