/*
 * Turns raw SQL into a Single of quests through the repository's conversion.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

// Runs the query and converts its rows.
internal class QuestRepositoryQuestListCreatorClosure1x3(private val repository: QuestRepository) : (RawSql) -> Single<List<Quest>> {
    /**
     * toList builds a List from whatever the repository emits, so the result type is List<Quest>.
     */
    override fun invoke(rawSql: RawSql): Single<List<Quest>> = repository.getAndConvertItems(rawSql).map { it.toList() }
}
