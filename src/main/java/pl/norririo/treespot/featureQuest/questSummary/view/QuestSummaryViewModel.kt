/*
 * Loads a finished quest's summary into view state and, if the quest is waiting to be sent, queues
 * a background task to send it. Repository reads become QuestSummaryViewResult values posted to
 * mutableResultData. Each of them is folded with the previous state through mapResultToViewState
 * into the state exposed by viewStateLiveData. A load goes through Loading and then Loaded or
 * Failure, and the send task is queued only after that attempt ends.
 */
package pl.norririo.treespot.featureQuest.questSummary.view

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.questUserAccount.sendGame.SendQuestTaskConstants
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestPassword
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestPoints
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestSummaryData
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestSummaryViewResult
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestSummaryViewState
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestTasks
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.putQuestId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.sendGame.SendQuestPreferences
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

internal class QuestSummaryViewModel(
    private val questDetailRepository: QuestDetailRepository,
    private val questGameRepository: QuestGameRepository,
    private val sendGamePreferences: SendQuestPreferences,
    private val backgroundTaskExecutor: BackgroundTaskExecutor
) : BaseCoroutineViewModel() {

    /**
     * Guards load, so that repeated calls go through executeOnce under one fixed key.
     */
    private val blockScope = LanguageFunctionBlock(
        this,
        FunctionBlockScopeLogger()
    )

    /**
     * Fed only through scanMap in init, and outside callers see it read-only through
     * viewStateLiveData.
     */
    private val mutableViewStateLiveData = MediatorLiveData<QuestSummaryViewState>()
    val viewStateLiveData: LiveData<QuestSummaryViewState> = mutableViewStateLiveData
    private val mutableResultData = MutableLiveData<QuestSummaryViewResult>()

    /**
     * Links results to view state, with a default QuestSummaryViewState as the first previous
     * state.
     */
    init {
        mutableViewStateLiveData.scanMap(
            QuestSummaryViewState(),
            mutableResultData,
            ::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        prevState: QuestSummaryViewState,
        result: QuestSummaryViewResult
    ): QuestSummaryViewState = result.toViewState(prevState)

    @Suppress("TooGenericExceptionCaught")
    fun load(questId: QuestId) {
        // Both steps run in order on the IO dispatcher, so sendGame starts only after loadData has
        // posted Loaded or Failure, and a failed load does not stop the send.
        blockScope.executeOnce("loadQuestSummary") {
            launch(DispatcherProvider.IO) {
                loadData(questId)
                sendGame(questId)
            }
        }
    }

    private fun sendGame(questId: QuestId) {
        // Only quests listed in the send preferences get a task, and the bundle names the send
        // task and carries the quest id.
        if (questId in sendGamePreferences.loadQuestsToSend()) {
            val bundle = Bundle()
            bundle.putServiceTask(
                SendQuestTaskConstants.SEND_QUESTS_TASK
            )
            bundle.putQuestId(questId)
            backgroundTaskExecutor.execute(bundle)
        }
    }

    private suspend fun loadData(questId: QuestId) {
        // postValue is used because this runs off the main thread, and if Loaded is posted before
        // the main thread handles Loading, LiveData delivers only the later value.
        mutableResultData.postValue(
            QuestSummaryViewResult.Loading
        )
        return try {
            // A missing detail (!!) or progress that is not Finished throws here and ends in the
            // Failure branch below.
            val questDetail = questDetailRepository.findQuestDetail(questId)!!
            val finishedProgress = questDetail.progress as QuestProgress.Finished
            // timeEnd is also read as milliseconds since the epoch for endDate, and the difference
            // is the total time, so a start at 10 min and an end at 25 min give 15 min.
            val duration = finishedProgress.timeEnd - finishedProgress.timeStart

            val questGameSummary = questGameRepository.getGames(questId)

            // Totals add up every game of the quest, so games scoring 3 of 5 and 4 of 6 give 7 of
            // 11 points, and with no games every total is 0.
            val questPoints = QuestPoints(
                user = questGameSummary.sumOf { it.getUserScore() },
                total = questGameSummary.sumOf { it.getMaxScore() }
            )
            val questTasks = QuestTasks(
                user = questGameSummary.sumOf { it.getSolvedTasksCount() },
                total = questGameSummary.sumOf { it.getTotalTasksCount() }
            )
            val password = (questDetail.progress as? QuestProgress.Finished)?.password ?: ""
            // Pairs the password the user reached in the finished progress with the quest's full
            // password.
            val questPassword = QuestPassword(
                user = password,
                full = questDetail.password
            )
            val helpUsed = questGameSummary.sumOf { it.getHelpUsedCount() }

            mutableResultData.postValue(
                QuestSummaryViewResult.Loaded(
                    questSummaryData = QuestSummaryData(
                        questName = questDetail.name,
                        endDate = Date(finishedProgress.timeEnd.inWholeMilliseconds),
                        totalTime = duration,
                        points = questPoints,
                        tasks = questTasks,
                        password = questPassword,
                        usedHints = helpUsed
                    )
                )
            )
        } catch (throwable: Throwable) {
            mutableResultData.postValue(
                QuestSummaryViewResult.Failure
            )
        }
    }

    /**
     * Writes in the background without reloading, so this call does not change the current view
     * state.
     */
    fun updatePassword(questId: QuestId, password: String) {
        launch(DispatcherProvider.IO) {
            questDetailRepository.updatePassword(questId, password)
        }
    }

}
