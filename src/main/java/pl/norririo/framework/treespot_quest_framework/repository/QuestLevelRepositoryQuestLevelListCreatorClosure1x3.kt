/*
 * Turns a query into a Single of quest levels. The repository runs the query and converts its
 * rows, and the result is copied into a List.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single
import pl.norririo.framework.treespot_quest_framework.entities.QuestLevel
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Runs the query and converts its rows.
internal class QuestLevelRepositoryQuestLevelListCreatorClosure1x3(private val repository: QuestLevelRepository) : (RawSql) -> Single<List<QuestLevel>> {
    override fun invoke(rawSql: RawSql): Single<List<QuestLevel>> = repository.getAndConvertItems(rawSql).map { it.toList() }
}
