/*
 * Turns a column name into an equality filter that matches rows where that column holds the raw
 * value of the captured game id.
 */
package pl.norririo.treespot.questRepository.questGame

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.questCommon.questGame.QuestGameId

// Keeps the game of the given id.
internal class QuestGameBridgeRepositoryFindGameSqlClosure(private val questGameId: QuestGameId) : (String) -> FilterOption {
    override fun invoke(column: String): FilterOption = FilterOption.EQ(column, questGameId.rawValue)
}
