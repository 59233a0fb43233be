/*
 * Turns framework quest task rows into questCommon QuestTask values. Each getTasks overload builds
 * a QuestTaskSqlBuilder query selecting all columns, which is either unfiltered or filtered by
 * quest game id or quest id and sorted by sequence. It runs the query through the framework task
 * repository and maps every row with toQuest. toQuest looks up the task's play game, finds the
 * task's completion entry in that game's JSON and translates the task type enum.
 */
package pl.norririo.treespot.questRepository.questTask

import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestTaskSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTaskType
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.questGame.QuestGameId
import pl.norririo.treespot.questCommon.questGame.TaskCompletion
import pl.norririo.treespot.questCommon.questTask.QuestTask
import pl.norririo.treespot.questCommon.questTask.QuestTaskId

/**
 * Both collaborators default to instances built here, with a new QuestTaskConverter and the
 * QuestDatabaseManager object, and can be injected instead.
 */
class QuestTaskBridgeRepository(private val questTaskRepository: QuestTaskRepository = QuestTaskRepository(QuestTaskConverter()),
								private val questPlayGameRepository: QuestPlayGameRepository = QuestPlayGameRepository(
									QuestDatabaseManager
								)
): pl.norririo.treespot.questCommon.questTask.repository.QuestTaskRepository {

	/**
	 * With no sort clause, tasks come back in whatever order the database returns them.
	 */
	override suspend fun getTasks(): List<QuestTask> {
		val sql  = QuestTaskSqlBuilder()
			.withAll()
			.buildSql()

		return questTaskRepository.simpleGetAndConvertItems(sql).map { it.toQuest() }
	}

	/**
	 * Limits rows to one quest game and orders them by ascending sequence, so task 1 comes before
	 * task 2.
	 */
	override suspend fun getTasks(questGameId: QuestGameId): List<QuestTask> {
		val sql = QuestTaskSqlBuilder()
			.withAll()
			.filterByQuestGameId(QuestTaskBridgeRepositoryGetTasksSqlClosure(questGameId))
			.sortBySequence { SortOption.ASC(it) }
			.buildSql()

		return questTaskRepository.simpleGetAndConvertItems(sql).map { it.toQuest() }
	}

	/**
	 * Same as the game overload, but filtered by quest id.
	 */
	override suspend fun getTasks(questId: QuestId): List<QuestTask> {
		val sql = QuestTaskSqlBuilder()
			.withAll()
			.filterByQuestId(QuestTaskBridgeRepositoryGetTasksSqlClosure3(questId))
			.sortBySequence { SortOption.ASC(it) }
			.buildSql()

		return questTaskRepository.simpleGetAndConvertItems(sql).map { it.toQuest() }
	}

	/**
	 * Runs one play-game lookup per converted task. A list of 5 tasks from the same game therefore
	 * does 5 lookups.
	 */
	fun pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask.toQuest(): QuestTask {
		val game = questPlayGameRepository.findQuestPlayGameByQuestGameId(questGameId)
		// Takes the first completion entry whose taskId raw value equals this task's id. When no
		// entry matches, the completion passed on is null.
		val taskCompletion = TaskCompletion.parseJson(game.taskCompletion).find { taskCompletion -> taskCompletion.taskId.rawValue == id }
		// Maps each of the 14 listed framework types to the common type of the same name. Any
		// other value throws, which aborts the whole getTasks call rather than skipping that task.
		val type: pl.norririo.treespot.questCommon.questTask.QuestTaskType = when(type){
			QuestTaskType.Text -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.Text
			QuestTaskType.Quiz -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.Quiz
			QuestTaskType.Photo -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.Photo
			QuestTaskType.Audio -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.Audio
			QuestTaskType.YouTube -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.YouTube
			QuestTaskType.Puzzle -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.Puzzle
			QuestTaskType.Qr -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.Qr
			QuestTaskType.MaskedPhoto -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.MaskedPhoto
			QuestTaskType.Crossword -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.Crossword
			QuestTaskType.FindPlace -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.FindPlace
			QuestTaskType.ShortPhrases -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.ShortPhrases
			QuestTaskType.MatchPhrases -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.MatchPhrases
			QuestTaskType.Ar -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.Ar
			QuestTaskType.Beacon -> pl.norririo.treespot.questCommon.questTask.QuestTaskType.Beacon
			else -> throw RuntimeException("Quest task type unknown. You should implement it!")
		}

		// Wraps the raw ids in their typed id classes. The arguments are positional, so their
		// order must match the QuestTask constructor.
		return QuestTask(
			QuestTaskId(id),
			QuestGameId(questGameId),
			text,
			sequence,
			type,
			attachment,
			data,
			score,
			required,
			dateModify,
			taskCompletion
		)
	}

}
