package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

// Keeps the rows whose column equals the given id.
internal class QuestGameRepositoryFindQuestGameByIdSqlClosure(private val questGameId: Int) : (String) -> FilterOption {
    override fun invoke(column: String): FilterOption = FilterOption.EQ(column, questGameId)
}
