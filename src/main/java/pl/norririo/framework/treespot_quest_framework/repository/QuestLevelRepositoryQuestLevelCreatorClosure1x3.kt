package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single
import pl.norririo.framework.treespot_quest_framework.entities.QuestLevel
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Runs the query and converts its first row; a missing row ends the stream with an error.
internal class QuestLevelRepositoryQuestLevelCreatorClosure1x3(private val repository: QuestLevelRepository) : (RawSql) -> Single<QuestLevel> {
    override fun invoke(rawSql: RawSql): Single<QuestLevel> = Single.fromCallable {
        checkNotNull(repository.simpleGetAndConvertItem(rawSql)) { "No row for ${rawSql.sql}" }
    }
}
