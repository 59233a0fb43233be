/*
 * Repository for QuestTask entities, using a caller-supplied converter and QuestDatabaseManager.
 * Its two BiRxRelay pipelines map, run a side effect, then flatMapSingle against this repository.
 * They have no final map stage, so each Single's result is what the relay emits. findTasksByGameId
 * instead queries directly and returns the converted list before it returns.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestTaskSqlBuilder
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestTaskRepository(converter: Converter<QuestTask>) : Repository<QuestTask>(converter, QuestDatabaseManager) {


    val questTaskListCreator = BiRxRelay<SqlBuilder, List<QuestTask>> { observableSubscriptionObservable ->
        observableSubscriptionObservable
            .map(QuestTaskRepositoryQuestTaskListCreatorClosure1x1)
            .doOnNext(QuestTaskRepositoryQuestTaskListCreatorClosure1x2)
            .flatMapSingle(QuestTaskRepositoryQuestTaskListCreatorClosure1x3(this))
    }



    val questTaskCreator = BiRxRelay<SqlBuilder, QuestTask> { observableSubscriptionObservable ->
        observableSubscriptionObservable
            .map(QuestTaskRepositoryQuestTaskCreatorClosure1x1)
            .doOnNext(QuestTaskRepositoryQuestTaskCreatorClosure1x2)
            .flatMapSingle(QuestTaskRepositoryQuestTaskCreatorClosure1x3(this))
    }


    fun findTasksByGameId(questGameId: Int): List<QuestTask> {
        // withAll is called before the game-id filter, and the filter receives a closure built
        // from questGameId rather than the Int itself.
        val questTaskSqlBuilder = QuestTaskSqlBuilder().withAll().filterByQuestGameId(QuestTaskRepositoryFindTasksByGameIdSqlClosure(questGameId))
        return simpleGetAndConvertItems(questTaskSqlBuilder.buildSql())
    }
}
