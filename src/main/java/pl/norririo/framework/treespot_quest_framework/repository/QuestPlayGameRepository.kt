/*
 * Stores plays of quest games in the quest_play_game table and signals every write through one
 * shared LiveData. Saving inserts a row and reads it back by id. Updating inserts when the play's
 * id is 0 and otherwise rewrites the row by id, while removal deletes by game id. A game with no
 * stored play gets a fresh, unsaved play instead of null.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.databaseUtils.delete
import pl.norririo.framework.core_database.databaseUtils.insert
import pl.norririo.framework.core_database.databaseUtils.update
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestPlayGameSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayGameConverter
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * The plays of quest games, in the quest database's table quest_play_game.
 */
open class QuestPlayGameRepository(
    databaseManager: AbstractDatabaseManager,
    questPlayGameConverter: QuestPlayGameConverter = QuestPlayGameConverter()
) : Repository<QuestPlayGame>(questPlayGameConverter, databaseManager), PlayGameRepository {

    companion object {
        /**
         * The LiveData lives in the companion, so every instance shares it, and observers see
         * writes made through any repository.
         */
        internal val mutableChangesLiveData = MutableLiveData<Unit>()
    }

    override fun saveQuestPlayGame(questGamePlay: QuestPlayGame): Single<QuestPlayGame> =
        Single.fromCallable {
            var addedId = 0L
            databaseManager.currentDatabase.useDatabase { database ->
                addedId = addQuestPlayGame(questGamePlay, database)
            }
            // postValue works from any thread, which matters because the callable runs on whatever
            // scheduler subscribes to it. Several posts in a quick row may reach observers as one.
            mutableChangesLiveData.postValue(Unit)
            // The new row is read back by the id the insert returned, so the emitted play carries
            // its stored id. checkNotNull fails the Single if no row is found.
            checkNotNull(
                simpleGetAndConvertItem(
                    RawSql("SELECT * FROM quest_play_game WHERE quest_play_game.id = ?", listOf(addedId.toString()))
                )
            )
        }

    override fun updateQuestPlayGame(questGamePlay: QuestPlayGame) {
        databaseManager.currentDatabase.useDatabase { database ->
            if (questGamePlay.id == 0) {
                addQuestPlayGame(questGamePlay, database)
            } else {
                // Every column from toColumns is rewritten in the row matched by the play's id.
                database.writableDatabase.update("quest_play_game", *questGamePlay.toColumns())
                    .whereArgs("(${"quest_play_game.id".removeTableName()} = {id})", "id" to questGamePlay.id)
                    .exec()
            }
        }
        mutableChangesLiveData.postValue(Unit)
    }

    override fun removeQuestPlayGameByQuestGameId(questGameId: Int) {
        // Deletes every play row of the game, whatever its play id.
        databaseManager.currentDatabase.useDatabase { database ->
            database.writableDatabase.delete(
                "quest_play_game", "quest_play_game.quest_game_id = {id}", "id" to questGameId
            )
        }
        mutableChangesLiveData.postValue(Unit)
    }

    /**
     * When no row matches, a new play for this game id is returned without being saved.
     */
    override fun findQuestPlayGameByQuestGameId(questGameId: Int): QuestPlayGame =
        simpleGetAndConvertItem(
            QuestPlayGameSqlBuilder().withAll().filterByQuestGameId { FilterOption.EQ(it, questGameId) }.buildSql()
        ) ?: QuestPlayGame(questGameId = questGameId)

    /** The plays of all games of a quest. */
    fun findQuestPlayGamesByQuestId(questId: Int): Single<List<QuestPlayGame>> =
        Single.fromCallable {
            // The query runs only when the Single is subscribed, not when this method is called.
            simpleGetAndConvertItems(
                QuestPlayGameSqlBuilder().withAll().filterByQuestId { FilterOption.EQ(it, questId) }.buildSql()
            )
        }

    override fun observeQuestGameChanges(): LiveData<Unit> = mutableChangesLiveData

    private fun addQuestPlayGame(questGamePlay: QuestPlayGame, database: TreespotDatabaseHelper): Long =
        database.writableDatabase.insert("quest_play_game", *questGamePlay.toColumns())

    /**
     * Names carry the table prefix and removeTableName strips it, so insert and update both get
     * bare column names.
     */
    private fun QuestPlayGame.toColumns(): Array<Pair<String, Any>> = arrayOf(
        "quest_play_game.quest_id".removeTableName() to questId,
        "quest_play_game.quest_play_id".removeTableName() to questPlayId,
        "quest_play_game.quest_game_id".removeTableName() to questGameId,
        "quest_play_game.score_tasks".removeTableName() to scoreTasks,
        "quest_play_game.score_bonus".removeTableName() to scoreBonus,
        "quest_play_game.tasks_skipped".removeTableName() to taskSkipped,
        "quest_play_game.time_start".removeTableName() to timeStartSec,
        "quest_play_game.time_end".removeTableName() to timeEndSec,
        "quest_play_game.task_completion".removeTableName() to taskCompletion,
        "quest_play_game.marker_shown".removeTableName() to helpUsedToInt(),
        "quest_play_game.tasks_solved".removeTableName() to tasksSolved,
        "quest_play_game.score_game".removeTableName() to scoreGame,
        "quest_play_game.game_discovered".removeTableName() to gameDiscovered,
    )
}
