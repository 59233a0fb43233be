package pl.norririo.treespot.questRepository.questTask

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.questCommon.quest.QuestId

// Keeps the tasks of the given quest's games.
internal class QuestTaskBridgeRepositoryGetTasksSqlClosure3(private val questId: QuestId) : (String) -> FilterOption {
    override fun invoke(column: String): FilterOption = FilterOption.EQ(column, questId.rawValue)
}
