/*
 * Uploads finished quests in the background: the single quest named in the extras when its id is
 * nonzero, otherwise every quest in the stored send queue. Each quest's detail is looked up and
 * sent only if its progress is Finished. A successful send removes the quest from the queue, and
 * any other response is reported through errorReceiver. Progress goes to receiver as copies of the
 * shared sendingQuestsTask state.
 */
package pl.norririo.framework.questUserAccount.sendGame

import android.os.Bundle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.sendGame.model.SendQuestResponse
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.getQuestId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.sendGame.SendQuestPreferences

class SendQuestsTask(private val extras: Bundle) : BackgroundTask(
    SendQuestTaskConstants.SEND_QUESTS_TASK,
    false,
    false,
    showOnNotification = false
), KoinComponent {

    private val questPreferences: SendQuestPreferences by inject()
    private val userAccount: UserAccount<*> by inject()
    private val questDetailRepository: QuestDetailRepository by inject()
    private val userAccountNetworking: UserAccountNetworking by inject()


    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        val questIdToSynchronize = extras.getQuestId()
        val synchronizingQuests = when {
            // A raw id of zero means no single quest was requested, so the whole stored queue is
            // used.
            questIdToSynchronize.rawValue != 0  -> listOf(questIdToSynchronize)
            else -> questPreferences.loadQuestsToSend()
        }
        // With an empty list or an empty session token, nothing is sent and no progress is
        // reported.
        if (synchronizingQuests.isNotEmpty() && userAccount.userSession.token.isNotEmpty()) {
            // -1 marks that nothing has been reported yet, so the first quest always triggers a
            // report.
            var lastProgressSend = -1
            synchronizingQuests.forEachIndexed { index, questId ->
                run {
                    val questDetail = questDetailRepository.findQuestDetail(questId)
                    // Missing or unfinished quests are skipped and stay in the queue.
                    if (questDetail != null && questDetail.progress is QuestProgress.Finished) {
                        val sendQuestResult = userAccountNetworking.sendQuest(questDetail)
                        if (sendQuestResult == SendQuestResponse.Success) {
                            // Only Success dequeues the quest, so failed quests remain for a later
                            // run.
                            questPreferences.removeQuest(questId)
                        } else if (sendQuestResult is SendQuestResponse.Failure) {
                            createFailure(questId, errorReceiver)
                        } else if (sendQuestResult is SendQuestResponse.ServerError) {
                            createFailure(questId, errorReceiver)
                        }
                    }
                }
                // Progress is computed after every quest, including skipped and failed ones; for
                // example, values 0, 3 and 5 would be reported only at 0 and 5.
                val currentProgress =
                    TaskState.calcProgress(index, synchronizingQuests.size)
                // report the first progress and then only steps of at least 4
                if(currentProgress - lastProgressSend >= 4 || lastProgressSend == -1) {
                    lastProgressSend = currentProgress
                    receiver(sendingQuestsTask.copy(progress = currentProgress))
                }
            }
        }
    }

    private fun createFailure(questIdToSynchronize: QuestId, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
        // Failure and ServerError both produce this same error, with an IllegalStateException and
        // code 500.
        val result = TaskServiceState.ERROR(RequestFailure(IllegalStateException()), 500)
        // The failing quest's raw id is attached so the error receiver can tell which quest
        // failed.
        result.customAttributes[SendQuestsTask.questIdToSynchronize] = questIdToSynchronize.rawValue
        errorReceiver(result)
    }

    companion object {
        const val questIdToSynchronize = "questIdToSynchronize"
    }
}

/**
 * doExecute reports copies of this state that differ only in progress.
 */
val sendingQuestsTask = TaskState(
    TreespotApplication.getString(R.string.sending_outdoor_games),
    0,
    false,
    false,
)
