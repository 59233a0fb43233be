/*
 * Turns a column name into an equality filter that matches task rows where that column holds the
 * raw value of the captured game id.
 */
package pl.norririo.treespot.questRepository.questTask

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.questCommon.questGame.QuestGameId

// Keeps the tasks of the given game.
internal class QuestTaskBridgeRepositoryGetTasksSqlClosure(private val questGameId: QuestGameId) : (String) -> FilterOption {
    override fun invoke(column: String): FilterOption = FilterOption.EQ(column, questGameId.rawValue)
}
