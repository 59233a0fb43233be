/*
 * Bridges the quest database framework to the app's quest-game model. On reads, it loads game
 * rows, pairs each with its stored play record and task list, and converts them into QuestGame
 * objects. Reads use SQL built by the framework's builders, then pass through the private
 * converters toQuestGame, toQuestGameProgress and toQuestGameArea. Writes go the other way:
 * toQuestPlayGame runs after looking up the game's quest id and that quest's play row id. The
 * progress state is not stored as a field; it is rebuilt from the stored start and end seconds, so
 * the write and read converters must agree on what a zero time means.
 */
package pl.norririo.treespot.questRepository.questGame

import androidx.lifecycle.LiveData
import kotlin.time.DurationUnit
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toDuration
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestGameSqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestPlayGameSqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestPlaySqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.AreaType
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository as DbQuestGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository as DbQuestTaskRepository
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.questGame.GameAreaType
import pl.norririo.treespot.questCommon.questGame.HelpUsed
import pl.norririo.treespot.questCommon.questGame.QuestGame
import pl.norririo.treespot.questCommon.questGame.QuestGameId
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress
import pl.norririo.treespot.questCommon.questGame.TaskCompletion
import pl.norririo.treespot.questCommon.questGame.toJson
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.questTask.QuestTask
import pl.norririo.treespot.questCommon.questTask.repository.QuestTaskRepository
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/**
 * Three of the four collaborators default to instances built here, with the play repositories over
 * QuestDatabaseManager. questTaskRepository has no default and must be passed in. The class holds
 * no other state.
 */
class QuestGameBridgeRepository(
    private val questGameRepository: DbQuestGameRepository = DbQuestGameRepository(DbQuestTaskRepository(
        QuestTaskConverter()
    )),
    private val questPlayGameRepository: QuestPlayGameRepository = QuestPlayGameRepository(QuestDatabaseManager),
    private val questTaskRepository: QuestTaskRepository,
    private val questPlayRepository: QuestPlayRepository = QuestPlayRepository(QuestDatabaseManager),
) : QuestGameRepository {

    /**
     * Loads every game with no ordering, then runs two more lookups per game: its play record
     * through a separately built query, and its tasks.
     */
    override suspend fun getGames(): List<QuestGame> {
        val repositorySql = QuestGameSqlBuilder().withAll().buildSql()
        return questGameRepository.simpleGetAndConvertItems(repositorySql).map { dbGame ->
            val questPlayGameSql = QuestPlayGameSqlBuilder().withAll()
                .filterByQuestGameId(QuestGameBridgeRepositoryGetGamesGamePlaySqlClosure2x1(dbGame)).buildSql()
            // The single play item found here goes to toQuestGame as a nullable record; when there
            // is none, the game's progress becomes Unknown.
            val dbGamePlay = questPlayGameRepository.simpleGetAndConvertItem(questPlayGameSql)
            val tasks = questTaskRepository.getTasks(QuestGameId(dbGame.id))

            dbGame.toQuestGame(dbGamePlay, tasks)
        }
    }

    /**
     * Same assembly as the unfiltered getGames, but limited to one quest, ordered through
     * sortBySequence, and the play record comes from findQuestPlayGameByQuestGameId rather than a
     * built query.
     */
    override suspend fun getGames(questId: QuestId): List<QuestGame> {
        val repositorySql =
            QuestGameSqlBuilder().withAll().sortBySequence(QuestGameBridgeRepositoryGetGamesSqlClosure)
                .filterByQuestId(QuestGameBridgeRepositoryGetGamesSqlClosure2(questId)).buildSql()

        return questGameRepository.simpleGetAndConvertItems(repositorySql).map { dbGame ->
            val dbGamePlay = questPlayGameRepository.findQuestPlayGameByQuestGameId(dbGame.id)
            val tasks = questTaskRepository.getTasks(QuestGameId(dbGame.id))
            dbGame.toQuestGame(dbGamePlay, tasks)
        }
    }

    override suspend fun findGame(questGameId: QuestGameId): QuestGame? {
        val repositorySql =
            QuestGameSqlBuilder().withAll().filterById(QuestGameBridgeRepositoryFindGameSqlClosure(questGameId)).buildSql()

        // A missing game returns null before any play or task lookup runs.
        val dbGame = questGameRepository.simpleGetAndConvertItem(repositorySql) ?: return null
        val dbGamePlay = questPlayGameRepository.findQuestPlayGameByQuestGameId(dbGame.id)
        val tasks = questTaskRepository.getTasks(QuestGameId(dbGame.id))

        return dbGame.toQuestGame(dbGamePlay, tasks)
    }

    /**
     * Inserts a new play record for the game. The quest id comes from loadQuestId and the quest
     * play id from a lookup by that quest id; each falls back to 0 when its row is missing.
     */
    override suspend fun saveGameProgress(questGameId: QuestGameId, progress: QuestGameProgress) {
        val questId = questGameId.loadQuestId()
        val questPlaySql =
            QuestPlaySqlBuilder().filterByQuestId(QuestGameBridgeRepositorySaveGameProgressQuestPlaySqlClosure(questId)).buildSql()
        val dbQuestPlay =
            questPlayRepository.simpleGetAndConvertItem(questPlaySql)?.id ?: 0

        // Id 0 is passed for the new record. blockingGet waits on the calling thread until the
        // save completes, and the returned id is read but not returned.
        questPlayGameRepository.saveQuestPlayGame(
            questGamePlay = progress.
            toQuestPlayGame(
                questPlayGameId = 0,
                questId = questId,
                questPlayId = dbQuestPlay,
                questGameId = questGameId,
            ),
        ).blockingGet().id
    }

    /**
     * Rewrites the game's existing play record. Its id is looked up first so the update targets
     * that row, then the same quest and quest play lookups as saveGameProgress fill in the other
     * keys.
     */
    override suspend fun updateGameProgress(questGameId: QuestGameId, progress: QuestGameProgress) {
        val id = questPlayGameRepository
            .findQuestPlayGameByQuestGameId(questGameId.rawValue).id
        val questId = questGameId.loadQuestId()
        val questPlaySql =
            QuestPlaySqlBuilder().filterByQuestId(QuestGameBridgeRepositoryUpdateGameProgressQuestPlaySqlClosure(questId)).buildSql()
        val dbQuestPlay =
            questPlayRepository.simpleGetAndConvertItem(questPlaySql)?.id ?: 0
        questPlayGameRepository.updateQuestPlayGame(
            questGamePlay = progress.toQuestPlayGame(
                questPlayGameId = id,
                questId = questId,
                questPlayId = dbQuestPlay,
                questGameId = questGameId
            ),
        )
    }

    /**
     * The parameter is a QuestGameId, and its raw value is used as the game id whose play record
     * is removed.
     */
    override suspend fun resetQuestGame(questId: QuestGameId) {
        questPlayGameRepository.removeQuestPlayGameByQuestGameId(questId.rawValue)
    }

    /**
     * Passes through the play repository's change signal; observers only receive Unit, so they
     * must query again to see what changed.
     */
    override fun observeQuestGameChanges(): LiveData<Unit> =
        questPlayGameRepository.observeQuestGameChanges()

    /**
     * Selects only the quest id of the matching game row, giving 0 when no game matches; that 0
     * then ends up in the saved record's questId.
     */
    private fun QuestGameId.loadQuestId(): Int {
        val sql = QuestGameSqlBuilder().withQuestId()
            .filterById(QuestGameBridgeRepositoryLoadQuestIdQuestGameSqlClosure(this)).buildSql()
        return questGameRepository.simpleGetAndConvertItem(sql)?.questId ?: 0
    }

    /**
     * Flattens a progress value into a play record. Only Started and Finished carry data; any
     * other state keeps the defaults, so both times stay 0 and a later read reports NotStarted.
     * Field names differ between the models: gameScore is stored as scoreTasks, findPlaceBonus as
     * scoreGame and timeBonus as scoreBonus, mirroring toQuestGameProgress.
     */
    fun QuestGameProgress.toQuestPlayGame(
        questPlayGameId: Int,
        questId: Int,
        questPlayId: Int,
        questGameId: QuestGameId,
    ): QuestPlayGame {
        // Defaults kept for progress states other than Started and Finished.
        var helpUsed = QuestPlayGame.HelpUsed.NO_HELP
        var timeStart = 0.seconds
        var timeEnd = 0.seconds
        var taskPenalty = 0
        var taskSkipped = 0
        var timeBonus = 0
        var taskCompletion = ""
        var tasksSolved = 0
        var findPlaceBonus = 0
        var gameDiscovered = false

        when (val questProgress = this) {
            is QuestGameProgress.Started -> {

                taskPenalty = questProgress.gameScore
                taskSkipped = questProgress.skippedTasks
                timeBonus = questProgress.timeBonus
                // Task completion is stored as a JSON string and parsed back with
                // TaskCompletion.parseJson on read.
                taskCompletion = questProgress.taskCompletion.toJson()
                tasksSolved = questProgress.solvedTasks
                findPlaceBonus = questProgress.findPlaceBonus
                gameDiscovered = questProgress.gameDiscovered
                helpUsed = when (questProgress.helpUsed) {
                    HelpUsed.NO_HELP -> QuestPlayGame.HelpUsed.NO_HELP
                    HelpUsed.SHOW_MARKER -> QuestPlayGame.HelpUsed.SHOW_MARKER
                    HelpUsed.MOVE_TO_GAME -> QuestPlayGame.HelpUsed.MOVE_TO_GAME
                }
                // Started leaves timeEnd at 0, which is what marks the record as unfinished when
                // it is read back.
                timeStart = questProgress.timeStart
            }

            is QuestGameProgress.Finished -> {
                taskPenalty = questProgress.gameScore
                taskSkipped = questProgress.skippedTasks
                timeBonus = questProgress.timeBonus
                taskCompletion = questProgress.taskCompletion.toJson()
                tasksSolved = questProgress.solvedTasks
                findPlaceBonus = questProgress.findPlaceBonus
                gameDiscovered = questProgress.gameDiscovered
                helpUsed = when (questProgress.helpUsed) {
                    HelpUsed.NO_HELP -> QuestPlayGame.HelpUsed.NO_HELP
                    HelpUsed.SHOW_MARKER -> QuestPlayGame.HelpUsed.SHOW_MARKER
                    HelpUsed.MOVE_TO_GAME -> QuestPlayGame.HelpUsed.MOVE_TO_GAME
                }
                timeStart = questProgress.timeStart
                timeEnd = questProgress.timeEnd
            }

            else -> {}
        }

        // Durations are stored as whole seconds and truncated, so a timeEnd of 2.9 s is saved as
        // 2. A Finished value whose timeEnd is under one second is therefore saved as 0 and reads
        // back as Started.
        return QuestPlayGame(
            id = questPlayGameId,
            questId = questId,
            questPlayId = questPlayId,
            questGameId = questGameId.rawValue,
            scoreGame = findPlaceBonus,
            taskSkipped = taskSkipped,
            timeStartSec = timeStart.inWholeSeconds,
            timeEndSec = timeEnd.inWholeSeconds,
            scoreBonus = timeBonus,
            taskCompletion = taskCompletion,
            helpUsed = helpUsed,
            tasksSolved = tasksSolved,
            scoreTasks = taskPenalty,
            gameDiscovered = gameDiscovered,
        )
    }

    /**
     * Builds the app model from a framework game row, its play record and its tasks. A missing
     * position becomes 0.0, 0.0, pictureId reuses the game id, timeLimit is read as seconds, and
     * the row's score becomes findPlaceBonus.
     */
    private fun pl.norririo.framework.treespot_quest_framework.entities.QuestGame.toQuestGame(
        questPlayGame: QuestPlayGame?,
        tasks: List<QuestTask>,
    ): QuestGame {
        // area may be null; toQuestGameArea maps that case to DontShow.
        val areaType = area.toQuestGameArea()
        val progress = questPlayGame.toQuestGameProgress()

        return QuestGame(
            id = QuestGameId(id),
            position = BaseLatLngAlt(position?.latitude ?: 0.0, position?.longitude ?: 0.0),
            name = name,
            pictureId = id,
            questId = QuestId(questId),
            hasPhoto = hasPhoto,
            description =
            description.let { description -> HtmlDescription(description) },
            sequence = sequence,
            bonus = bonus,
            timeLimit = timeLimit.toDuration(DurationUnit.SECONDS),
            gameAreaType = areaType,
            findPlaceBonus = score,
            gameProgress = progress,
            tasks = tasks,
        )
    }

    /**
     * Chooses the state from the stored times: no record gives Unknown, a zero start gives
     * NotStarted, a nonzero start with zero end gives Started, and both set gives Finished. For
     * example, timeStartSec 120 with timeEndSec 0 yields Started with a timeStart of two minutes,
     * while 120 with 600 yields Finished.
     */
    private fun QuestPlayGame?.toQuestGameProgress(): QuestGameProgress {
        return when {
            this == null -> QuestGameProgress.Unknown
            // The start time is checked before the end time, so a record with start 0 and a
            // nonzero end still counts as NotStarted.
            timeStartSec == 0L -> QuestGameProgress.NotStarted
            timeEndSec == 0L -> QuestGameProgress.Started(
                helpUsed = when (helpUsed) {
                    QuestPlayGame.HelpUsed.NO_HELP -> HelpUsed.NO_HELP
                    QuestPlayGame.HelpUsed.SHOW_MARKER -> HelpUsed.SHOW_MARKER
                    QuestPlayGame.HelpUsed.MOVE_TO_GAME -> HelpUsed.MOVE_TO_GAME
                },
                timeStart = timeStartSec.toDuration(DurationUnit.SECONDS),
                gameScore = scoreTasks,
                skippedTasks = taskSkipped,
                timeBonus = scoreBonus,
                taskCompletion = TaskCompletion.parseJson(taskCompletion),
                solvedTasks = tasksSolved,
                findPlaceBonus = scoreGame,
                gameDiscovered = gameDiscovered,
            )
            else -> QuestGameProgress.Finished(
                helpUsed = when (helpUsed) {
                    QuestPlayGame.HelpUsed.NO_HELP -> HelpUsed.NO_HELP
                    QuestPlayGame.HelpUsed.SHOW_MARKER -> HelpUsed.SHOW_MARKER
                    QuestPlayGame.HelpUsed.MOVE_TO_GAME -> HelpUsed.MOVE_TO_GAME
                },
                timeStart = timeStartSec.toDuration(DurationUnit.SECONDS),
                timeEnd = timeEndSec.toDuration(DurationUnit.SECONDS),
                gameScore = scoreTasks,
                skippedTasks = taskSkipped,
                timeBonus = scoreBonus,
                taskCompletion = TaskCompletion.parseJson(taskCompletion),
                solvedTasks = tasksSolved,
                findPlaceBonus = scoreGame,
                gameDiscovered = gameDiscovered,
            )
        }
    }

    /**
     * Maps the framework area kind to the app's; null and any unmatched subtype fall back to
     * DontShow. Only the latitude and longitude of the area position are copied, and the radius
     * passes through unchanged.
     */
    private fun AreaType?.toQuestGameArea(): GameAreaType {
        return when (this) {
            is AreaType.DONT_SHOW -> GameAreaType.DontShow

            is AreaType.ALWAYS_SHOW -> GameAreaType.AlwaysShow(
                position = BaseLatLngAlt(this.position.latitude, this.position.longitude),
                radius = (this.radius)
            )

            is AreaType.SHOW_IN_RANGE -> GameAreaType.ShowInRange(
                position = BaseLatLngAlt(this.position.latitude, this.position.longitude),
                radius = this.radius
            )

            else -> GameAreaType.DontShow
        }
    }
}
