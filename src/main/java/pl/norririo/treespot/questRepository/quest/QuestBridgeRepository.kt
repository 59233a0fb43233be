/*
 * Adapts the older quest framework's repositories to the questCommon QuestRepository interface.
 * Each read loads old quest rows through SQL builders, runs a second query for that quest's play
 * record by quest id, and merges the two with toQuest, which works out the QuestProgress. Writes
 * go the other way: toQuestPlay flattens a QuestProgress into a QuestPlay row that is then
 * inserted or updated. toQuest lives in the companion object so that QuestDetailBridgeRepository
 * can build the same Quest summary.
 */
package pl.norririo.treespot.questRepository.quest

import java.util.Calendar
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestPlaySqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.framework.treespot_quest_database.sqlBuilder.equalTo
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.questCommon.quest.Quest
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.repository.QuestRepository
import pl.norririo.framework.treespot_quest_framework.entities.Quest as OldQuest
import pl.norririo.framework.treespot_quest_framework.repository.QuestRepository as OldQuestRepository

/**
 * Both dependencies default to instances built from the framework's own repositories, with plays
 * stored through QuestDatabaseManager; callers may pass their own.
 */
class QuestBridgeRepository(
    private val questRepository: OldQuestRepository = OldQuestRepository(
        QuestGameRepository(
            QuestTaskRepository(
                QuestTaskConverter()
            )
        )
    ),
    private val questPlayRepository: QuestPlayRepository = QuestPlayRepository(QuestDatabaseManager)
) : QuestRepository {

    /**
     * Runs the caller's SQL once, then issues one extra play query per returned quest, so ten
     * quests cost eleven queries.
     */
    override suspend fun getQuests(sql: RawSql): List<Quest> {
        return questRepository.simpleGetAndConvertItems(sql)
            .map { oldQuest ->
                val questPlay = QuestPlaySqlBuilder().withAll()
                    .filterByQuestId { equalTo(oldQuest.id) }
                    .buildSql()
                    .let { searchSql ->
                        questPlayRepository.simpleGetAndConvertItem(searchSql)
                    }
                // questPlay is null for a quest that has no play row; toQuest then yields
                // NotActive or Unknown.
                toQuest(
                    oldQuest = oldQuest,
                    questPlay = questPlay
                )
            }
    }

    override suspend fun findQuest(questId: QuestId): Quest? {
        // Selects only the columns that Quest needs; the description and password columns are
        // loaded by findQuestDetail through withAll.
        val searchSql = QuestSqlBuilder().withPosition()
            .withName()
            .withPhoto()
            .withDistance()
            .withDuration()
            .filterById { equalTo(questId.rawValue) }
            .buildSql()
        // Returns null when no quest row matches, and in that case the play query is skipped.
        return questRepository.simpleGetAndConvertItem(sql = searchSql)?.let { oldQuest ->
            val questPlay = QuestPlaySqlBuilder().withAll()
                .filterByQuestId { equalTo(questId.rawValue) }
                .buildSql().let { sql ->
                    questPlayRepository.simpleGetAndConvertItem(sql = sql)
                }
            toQuest(
                oldQuest = oldQuest,
                questPlay = questPlay
            )
        }
    }

    override suspend fun saveQuestProgress(
        questId: QuestId,
        progress: QuestProgress
    ) {
        // Id 0 is passed for the new row. blockingGet waits on the calling thread until the save
        // finishes, and the returned id is read but not used.
        questPlayRepository.saveQuestPlay(
            questPlay = progress.toQuestPlay(
                questPlayId = 0,
                questId = questId
            )
        ).blockingGet().id
    }

    override suspend fun updateQuestProgress(
        questId: QuestId,
        progress: QuestProgress
    ) {
        // Id 0 serves as the "no play row" marker, which is the same value saveQuestProgress
        // passes for a new row.
        val questPlayId = questPlayRepository.findQuestPlayByQuestId(questId.rawValue)?.id ?: 0
        if (questPlayId == 0) return saveQuestProgress(questId, progress) // never played: no play to update yet
        questPlayRepository.updateQuestPlay(
            questPlay = progress.toQuestPlay(
                questId = questId,
                questPlayId = questPlayId
            )
        )
    }

    override fun observeQuestChanges(): Flow<Unit> {
        return questPlayRepository.observeQuestChanges()
    }

    /**
     * Unknown, NotStarted and NotActive all become zero times, an empty password and score 0.
     * Started keeps timeEnd at zero. Each write resets diploma to empty and synchronized to false.
     */
    private fun QuestProgress.toQuestPlay(
        questPlayId: Int,
        questId: QuestId
    ): QuestPlay {
        var timeStart = 0.seconds
        var timeEnd = 0.seconds
        var password = ""
        var userScore = 0

        if (this != QuestProgress.Unknown && this != QuestProgress.NotStarted && this != QuestProgress.NotActive) {
            // Only Started and Finished carry times, a password and a score; Started has no end
            // time.
            if (this is QuestProgress.Started) {
                timeStart = this.timeStart
                password = this.password
                userScore = this.userTotalScore
            } else if (this is QuestProgress.Finished) {
                timeStart = this.timeStart
                timeEnd = this.timeEnd
                password = this.password
                userScore = this.userTotalScore
            }
        }
        return QuestPlay(
            id = questPlayId,
            questId = questId.rawValue,
            timeStart = timeStart,
            timeEnd = timeEnd,
            password = password,
            diploma = "",
            synchronized = false,
            score = userScore
        )
    }

    /**
     * Runs on the IO dispatcher and loads every quest with no SQL filter, then filters in memory.
     * The test is strict: with a 500 m radius, a quest 499.9 m away is kept and one exactly 500 m
     * away is dropped.
     */
    override suspend fun getQuestsNearby(
        position: LatLngAlt,
        distance: Distance
    ): List<Quest> {
        return withContext(DispatcherProvider.IO) {
            val searchSql = QuestSqlBuilder().withPhoto()
                .withPosition()
                .withName()
                .withDuration()
                .withDistance()
                .buildSql()
            // Both sides are compared as plain meter values, so the units of the passed Distance
            // do not matter.
            val targetDistance = distance.inMeters
            getQuests(searchSql).filter { quest ->
                val questPosition = quest.position
                questPosition.distanceToPoint(position).inMeters < targetDistance
            }
        }
    }

    companion object {
        /**
         * Merges an old quest row with its optional play row. isActive is true when there is no
         * finish date, or when the current time is before that date.
         */
        fun toQuest(
            oldQuest: OldQuest,
            questPlay: QuestPlay?
        ): Quest {
            // A quest without a finish date stays active
            val isActive = oldQuest.dateFinish?.let { dateFinish ->
                Calendar.getInstance().time.before(dateFinish)
            } ?: true

            // Branch order sets priority. A FINISHED play wins even on an expired quest. Otherwise
            // an expired quest is NotActive, whatever its play says. Only then are NOT_STARTED and
            // STARTED plays mapped, and a missing play on an active quest gives Unknown.
            val questProgress: QuestProgress = when {
                questPlay != null && questPlay.getState() == QuestPlay.QuestState.FINISHED -> QuestProgress.Finished(
                    timeStart = questPlay.timeStart,
                    timeEnd = questPlay.timeEnd,
                    password = questPlay.password,
                    userTotalScore = questPlay.score
                )

                !isActive -> QuestProgress.NotActive
                questPlay != null && questPlay.getState() == QuestPlay.QuestState.NOT_STARTED -> QuestProgress.NotStarted
                questPlay != null && questPlay.getState() == QuestPlay.QuestState.STARTED -> QuestProgress.Started(
                    timeStart = questPlay.timeStart,
                    password = questPlay.password,
                    userTotalScore = questPlay.score
                )

                else -> QuestProgress.Unknown

            }
            // A missing position becomes 0.0, 0.0, and pictureId reuses the quest id. The old
            // distance is multiplied by 1000 and truncated to whole meters, so 2.3456 becomes 2345
            // meters.
            return Quest(
                id = QuestId(oldQuest.id),
                position = BaseLatLngAlt(
                    oldQuest.position?.latitude ?: 0.0,
                    oldQuest.position?.longitude ?: 0.0
                ),
                name = oldQuest.name,
                pictureId = oldQuest.id,
                distance = ((oldQuest.distance * 1000).toLong().meters),
                duration = oldQuest.duration,
                dateModify = oldQuest.dateModify,
                createdByUserId = oldQuest.createdByUserId,
                ignoreScore = oldQuest.ignoreScore,
                progress = questProgress,
                dateFinish = oldQuest.dateFinish
            )
        }
    }
}
