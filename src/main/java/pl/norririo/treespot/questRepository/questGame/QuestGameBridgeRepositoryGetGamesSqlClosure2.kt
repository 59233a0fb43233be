/*
 * Turns a column name into an equality filter that matches rows where that column holds the raw
 * value of the captured quest id.
 */
package pl.norririo.treespot.questRepository.questGame

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.questCommon.quest.QuestId

// Keeps the games of the given quest.
internal class QuestGameBridgeRepositoryGetGamesSqlClosure2(private val questId: QuestId) : (String) -> FilterOption {
    override fun invoke(column: String): FilterOption = FilterOption.EQ(column, questId.rawValue)
}
