/*
 * Uploads finished quest games to the server as a background task that cannot be cancelled. It
 * sends the single game id from the extras, or the list saved in preferences when that id's raw
 * value is 0. Each finished game is sent, removed from the saved list on success and reported
 * through the failure callback otherwise, and progress is passed to the callback as the loop
 * advances.
 */
package pl.norririo.framework.questUserAccount.sendGame

import android.os.Bundle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState.ERROR
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.sendGame.model.SendQuestResponse
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.questCommon.questGame.QuestGameId
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress
import pl.norririo.treespot.questCommon.questGame.getQuestGameId
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.sendGame.SendQuestGamePreferences

class SendQuizzesTask(
    private val extras: Bundle
) : BackgroundTask(
    serviceTask = SendQuizTaskConstants.SEND_QUIZ_TASK,
    canBeCancelled = false,
    showOnNotification = true,
),
    KoinComponent {

    companion object {
        /**
         * Key under which createFailure stores the raw value of the game id that failed to send.
         */
        const val quizIdToSynchronize: String = "quizIdToSynchronize"
    }
    private val questGamePreferences: SendQuestGamePreferences by inject()
    private val userAccount: UserAccount<*> by inject()
    private val questGameRepository: QuestGameRepository by inject()
    private val userAccountNetworking: UserAccountNetworking by inject()

    override suspend fun doExecute(
        callback: (taskState: TaskState) -> Unit,
        failure: (error: ERROR) -> Unit
    ) {
        val questGameId = extras.getQuestGameId()

        val questGamesIdsToSend =
            if (questGameId.rawValue != 0) listOf(questGameId) else questGamePreferences.loadQuestGamesToSend()
        // Nothing is sent and no callback fires when there is nothing to send or the session token
        // is empty.
        if (questGamesIdsToSend.isNotEmpty() && userAccount.userSession.token.isNotEmpty()) {
            var lastCallbackProgress = -1

            // coroutineScope waits for its launched child, so games are sent one after another and
            // progress is reported only after each send finishes.
            questGamesIdsToSend.forEachIndexed { index, gameId ->
                coroutineScope { launch {
                    val questGame = questGameRepository.findGame(gameId)
                    // Games that are missing or not Finished are skipped without a failure report
                    // and are not removed from preferences.
                    if (questGame?.gameProgress !is QuestGameProgress.Finished) return@launch
                    when (val response = userAccountNetworking.sendQuiz(questGame)) {
                        SendQuestResponse.Success -> {
                            questGamePreferences.removeQuestGame(gameId)
                        }

                        is SendQuestResponse.Failure -> createFailure(gameId, failure)
                        is SendQuestResponse.ServerError -> createFailure(gameId, failure)
                    }
                } }
                // Report progress only on the first item or after a change of at least 4
                val progress = TaskState.calcProgress(index, questGamesIdsToSend.size)
                // For example, progress values 0, 3 and 5 give reports at 0 and 5, since 3 is only
                // 3 above the last report.
                if ((progress - lastCallbackProgress >= 4 || lastCallbackProgress == -1)
                ) {
                    callback(
                        sendingQuestsTask.copy(progress = progress)
                    )

                    lastCallbackProgress = progress
                }
            }
        }
    }

    /**
     * Wraps an IllegalStateException in an ERROR with code 500 and tags it with the game id, so
     * the receiver can tell which game failed.
     */
    private fun createFailure(
        id: QuestGameId,
        failure: (error: ERROR) -> Unit
    ) {
        failure(
            ERROR(RequestFailure(error = IllegalStateException()), 500).apply {
                customAttributes[quizIdToSynchronize] = id.rawValue
            }
        )
    }
}
