package pl.norririo.treespot.questRepository.questGame

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

// Keeps the play of the given quest.
internal class QuestGameBridgeRepositoryUpdateGameProgressQuestPlaySqlClosure(private val questId: Int) : (String) -> FilterOption {
    override fun invoke(column: String): FilterOption = FilterOption.EQ(column, questId)
}
