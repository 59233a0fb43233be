package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Runs the query and converts its first row; a missing row ends the stream with an error.
internal class QuestGameRepositoryQuestGameCreatorClosure1x3(private val repository: QuestGameRepository) : (RawSql) -> Single<QuestGame> {
    override fun invoke(rawSql: RawSql): Single<QuestGame> = Single.fromCallable {
        checkNotNull(repository.simpleGetAndConvertItem(rawSql)) { "No row for ${rawSql.sql}" }
    }
}
