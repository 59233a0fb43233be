/*
 * Adapts the repository's query to a Single of quest games. The converted rows are copied into a
 * List.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Runs the query and converts its rows.
internal class QuestGameRepositoryQuestGameListCreatorClosure1x3(private val repository: QuestGameRepository) : (RawSql) -> Single<List<QuestGame>> {
    override fun invoke(rawSql: RawSql): Single<List<QuestGame>> = repository.getAndConvertItems(rawSql).map { it.toList() }
}
