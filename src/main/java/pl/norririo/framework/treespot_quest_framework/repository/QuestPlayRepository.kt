/*
 * Keeps quest play records in the quest_play table and announces changes through one change stream
 * shared by all instances. Writes run inside databaseManager.currentDatabase.useDatabase and store
 * start and end durations as seconds in Double form. Reads run raw SQL through
 * simpleGetAndConvertItem from the base Repository, which converts rows with QuestPlayConverter.
 * Each public write method launches a coroutine that emits Unit on the companion's
 * MutableSharedFlow, and observeQuestChanges exposes that flow. Lookups set the converter's quest
 * field before querying, so the converter carries state from one call to the next.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single

import kotlin.time.DurationUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.databaseUtils.delete
import pl.norririo.framework.core_database.databaseUtils.insert
import pl.norririo.framework.core_database.databaseUtils.replaceOrThrow
import pl.norririo.framework.core_database.databaseUtils.update
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayConverter
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestPlayRepository(
    databaseManager: AbstractDatabaseManager,
    private val questPlayConverter: QuestPlayConverter = QuestPlayConverter()
) : Repository<QuestPlay>(questPlayConverter, databaseManager), PlayRepository {

    companion object{
        /**
         * Living in the companion, this flow is shared by every repository instance. It is built
         * with no replay, so only subscribers present at emit time receive an event; later
         * subscribers get nothing.
         */
        internal val mutableChangesEvents = MutableSharedFlow<Unit>()
    }
    /**
     * Inserts the play, then reads the new row back by the id that addQuestPlay returned, so the
     * Single delivers the stored record rather than the caller's object.
     */
    override fun saveQuestPlay(questPlay: QuestPlay): Single<QuestPlay> {
        return Single.create() {
            databaseManager.currentDatabase.useDatabase { database ->
                val addedId = addQuestPlay(questPlay, database)
                val insertedQuestPlay = simpleGetAndConvertItem(
                    RawSql(
                        """
                        SELECT 
                            
                            *
                            
                        FROM quest_play WHERE quest_play.id = ?
                        """.trimIndent(),
                        listOf(addedId.toString())
                    )
                )
                // If the read-back finds no row, the !! throws inside Single.create, and RxJava
                // passes that throwable to the subscriber as an error.
                it.onSuccess(insertedQuestPlay!!)
            }
            // This launch sits outside useDatabase, so it starts only after the insert and
            // read-back have run on subscription.
            GlobalScope.launch {
                mutableChangesEvents.emit(Unit)
            }

        }
    }

    fun save(questPlay: QuestPlay){
        // Here, unlike saveQuestPlay, the event is launched before the insert. The coroutine runs
        // on its own, so a listener may see it before or after the row exists.
        GlobalScope.launch {
            mutableChangesEvents.emit(Unit)
        }
        databaseManager.currentDatabase.useDatabase { database ->
            addQuestPlay(questPlay = questPlay, database = database)
        }
    }

    fun saveOrUpdate(questPlay: QuestPlay){
        GlobalScope.launch {
            mutableChangesEvents.emit(Unit)
        }
        databaseManager.currentDatabase.useDatabase { database ->
            addOrUpdateQuestPlay(questPlay = questPlay, database = database)
        }
    }

    /**
     * Unlike addQuestPlay, this includes the id column, so the row keyed by questPlay.id is
     * written through replaceOrThrow. Durations become seconds: a timeStart of 1500 ms is stored
     * as 1.5.
     */
    private fun addOrUpdateQuestPlay(questPlay: QuestPlay, database: TreespotDatabaseHelper): Long {
        return database.writableDatabase.replaceOrThrow(
            "quest_play",
            "quest_play.id".removeTableName() to questPlay.id,
            "quest_play.quest_id".removeTableName() to questPlay.questId,
            "quest_play.time_start".removeTableName() to questPlay.timeStart.toDouble(DurationUnit.SECONDS),
            "quest_play.time_end".removeTableName() to questPlay.timeEnd.toDouble(DurationUnit.SECONDS),
            "quest_play.password".removeTableName() to questPlay.password,
            "quest_play.diplom".removeTableName() to questPlay.diploma,
            "quest_play.synchronized".removeTableName() to questPlay.synchronized,
            "quest_play.score".removeTableName() to questPlay.score,
        )
    }

    /**
     * The id column is left out so the database assigns it. The returned Long is the new row's id,
     * which saveQuestPlay uses to fetch the row back.
     */
    internal fun addQuestPlay(questPlay: QuestPlay, database: TreespotDatabaseHelper): Long {
        return database.writableDatabase.insert(
            "quest_play",
            "quest_play.quest_id".removeTableName() to questPlay.questId,
            "quest_play.time_start".removeTableName() to questPlay.timeStart.toDouble(DurationUnit.SECONDS),
            "quest_play.time_end".removeTableName() to questPlay.timeEnd.toDouble(DurationUnit.SECONDS),
            "quest_play.password".removeTableName() to questPlay.password,
            "quest_play.diplom".removeTableName() to questPlay.diploma,
            "quest_play.synchronized".removeTableName() to questPlay.synchronized,
            "quest_play.score".removeTableName() to questPlay.score,
        )
    }

    /**
     * The {id} placeholder in the where text is filled from the "id" to id pair.
     */
    override fun removeQuestPlay(id: Int) {
        databaseManager.currentDatabase.useDatabase { database ->
            database.writableDatabase.delete(
                "quest_play", "quest_play.id = {id}", "id" to id
            )
        }
        GlobalScope.launch {
            mutableChangesEvents.emit(Unit)
        }

    }

    /**
     * Matches on quest_id, so every play row of that quest is deleted, whether that is none, one
     * or several.
     */
    override fun removeQuestPlayByQuestId(id: Int) {
        databaseManager.currentDatabase.useDatabase { database ->
            database.writableDatabase.delete(
                "quest_play", "quest_play.quest_id = {id}", "id" to id
            )
        }
        GlobalScope.launch {
            mutableChangesEvents.emit(Unit)
        }

    }

    override fun updateQuestPlay(questPlay: QuestPlay) {
        databaseManager.currentDatabase.useDatabase { database ->
            updateQuest(database, questPlay)
        }
        GlobalScope.launch {
            mutableChangesEvents.emit(Unit)
        }
    }

    /**
     * Writes every column except id, and the where clause selects the target row by questPlay.id.
     * If no row has that id, nothing changes.
     */
    private fun updateQuest(database: TreespotDatabaseHelper, questPlay: QuestPlay) {
        database.writableDatabase.update(
            "quest_play",
            "quest_play.quest_id".removeTableName() to questPlay.questId,
            "quest_play.time_start".removeTableName() to questPlay.timeStart.toDouble(DurationUnit.SECONDS),
            "quest_play.time_end".removeTableName() to questPlay.timeEnd.toDouble(DurationUnit.SECONDS),
            "quest_play.password".removeTableName() to questPlay.password,
            "quest_play.diplom".removeTableName() to questPlay.diploma,
            "quest_play.synchronized".removeTableName() to questPlay.synchronized,
            "quest_play.score".removeTableName() to questPlay.score,
        ).whereArgs("(${"quest_play.id".removeTableName()} = {id})", "id" to questPlay.id)
            .exec()
    }

    /**
     * Only queries; no row is inserted here. It returns null when the quest has no play. Setting
     * converter.quest first lets the converted play carry this quest.
     */
    override fun findOrCreateQuestPlay(quest: Quest): QuestPlay? {
        questPlayConverter.quest = quest
        return simpleGetAndConvertItem(
            RawSql(
                "SELECT * FROM quest_play WHERE quest_play.quest_id = ?",
                listOf(quest.id.toString())
            )
        )
    }

    override fun findQuestPlayByQuestId(id: Int): QuestPlay? {
        // Clears any quest left on the shared converter by an earlier findOrCreateQuestPlay, so it
        // does not leak into this result.
        questPlayConverter.quest = null
        return simpleGetAndConvertItem(
            RawSql(
                "SELECT * FROM quest_play WHERE quest_play.quest_id = ?",
                listOf(id.toString())
            )
        )

    }

    /**
     * Hands out the shared mutable flow typed as a read-only Flow.
     */
    override fun observeQuestChanges(): Flow<Unit> {
        return mutableChangesEvents
    }

    /**
     * Each SqlBuilder pushed in is built into raw SQL, logged, and run through rawSqlToSingle.
     */
    val questPlayListCreator: BiRxRelay<SqlBuilder, List<QuestPlay>> = BiRxRelay(
        observableCreator = { observable ->
            observable
                .map { it.buildSql() }
                .doOnNext { log.logRawSql(it) }
                .flatMapSingle {
                    // flatMapSingle lets queries overlap, so result lists come out in the order
                    // the queries finish, not the order they were submitted.
                    this.rawSqlToSingle(it)
                }
        }
    )

}
