/*
 * Task counterpart of the quest list step: it runs raw SQL through the task repository and emits
 * the converted tasks as a List.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Runs the query and converts its rows.
internal class QuestTaskRepositoryQuestTaskListCreatorClosure1x3(private val repository: QuestTaskRepository) : (RawSql) -> Single<List<QuestTask>> {
    /**
     * map runs only when the repository's Single succeeds; an error passes through unchanged.
     */
    override fun invoke(rawSql: RawSql): Single<List<QuestTask>> = repository.getAndConvertItems(rawSql).map { it.toList() }
}
