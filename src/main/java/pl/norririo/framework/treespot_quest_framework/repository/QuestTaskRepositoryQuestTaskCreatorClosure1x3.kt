package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Runs the query and converts its first row; a missing row ends the stream with an error.
internal class QuestTaskRepositoryQuestTaskCreatorClosure1x3(private val repository: QuestTaskRepository) : (RawSql) -> Single<QuestTask> {
    override fun invoke(rawSql: RawSql): Single<QuestTask> = Single.fromCallable {
        checkNotNull(repository.simpleGetAndConvertItem(rawSql)) { "No row for ${rawSql.sql}" }
    }
}
