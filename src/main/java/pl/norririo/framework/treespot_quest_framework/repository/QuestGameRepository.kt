/*
 * Reads QuestGame rows from QuestDatabaseManager and turns them into entities through
 * QuestGameConverter. Two BiRxRelay pipelines take SqlBuilder inputs: one emits a list of games,
 * the other a single game. findQuestGameById performs the same kind of read synchronously. Some
 * pipeline steps are closure objects that receive the repository itself, so they can use its
 * conversion helpers.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestGameSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestGameConverter
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestGameRepository(val questTaskRepository: QuestTaskRepository) : Repository<QuestGame>(QuestGameConverter(), QuestDatabaseManager) {



    /**
     * Each incoming SqlBuilder passes through map, a doOnNext side effect and one flatMapSingle,
     * so each input produces exactly one emitted list.
     */
    val questGameListCreator = BiRxRelay<SqlBuilder, List<QuestGame>> {
        it.map(QuestGameRepositoryQuestGameListCreatorClosure1x1)
            .doOnNext(QuestGameRepositoryQuestGameListCreatorClosure1x2)
            .flatMapSingle(QuestGameRepositoryQuestGameListCreatorClosure1x3(this))

    }

    /**
     * Same shape as the list relay, but with a second flatMapSingle step, so each game passes
     * through two asynchronous stages before it is emitted.
     */
    val questGameCreator = BiRxRelay<SqlBuilder, QuestGame> {
        it.map(QuestGameRepositoryQuestGameCreatorClosure1x1)
            .doOnNext(QuestGameRepositoryQuestGameCreatorClosure1x2)
            .flatMapSingle(QuestGameRepositoryQuestGameCreatorClosure1x3(this))
            .flatMapSingle(QuestGameRepositoryQuestGameCreatorClosure1x4(this))
    }

    /**
     * Selects all columns filtered to the given id. It returns the converted row, or null when
     * nothing is found.
     */
    fun findQuestGameById(questGameId : Int): QuestGame? {
        val sql = QuestGameSqlBuilder()
            .withAll()
            .filterById(QuestGameRepositoryFindQuestGameByIdSqlClosure(questGameId))
            .buildSql()

        return simpleGetAndConvertItem(sql)
    }
}
