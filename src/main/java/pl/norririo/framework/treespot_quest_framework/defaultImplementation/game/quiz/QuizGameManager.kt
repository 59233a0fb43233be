/*
 * Runs a quiz game's lifecycle and records play sessions. Starting clears earlier progress,
 * creates a fresh quiz play game, publishes the first task and the game, and then stores the start
 * time. Finishing reads the quest's play record back and writes the end time and score. Storage
 * work runs in GlobalScope on the IO dispatcher, so callers return at once without waiting for the
 * writes.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestPlaySqlBuilder
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.BaseGameManger
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.PlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuizPlayGameRepository
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class QuizGameManager(questGame: QuestGame,
                      gameGameRepository: PlayGameRepository,
                      val questRepository: QuestPlayRepository) : BaseGameManger(questGame, gameGameRepository) {


    override fun onGameStarted() {
        // resetGame runs first so the stored play game is removed before a new one is created and
        // published.
        GlobalScope.launch(DispatcherProvider.IO) {
            resetGame()
            questGame.questPlayGame = QuestPlayGame.createForQuiz(questGame)
            publishCurrentTask()
            gameSubject.onNext(questGame)
            saveStartQuestPlay(questGame.questId)
        }
    }

    private fun saveStartQuestPlay(questId: Int) {
        val timeStartMillis = System.currentTimeMillis().milliseconds
        // An existing record with a nonzero id is reused and only its timeStart is reset. For
        // example, quest 7 with no record, or a record whose id is 0, gets a new QuestPlay(7, 7,
        // now).
        val questPlay = questRepository.findQuestPlayByQuestId(questId).let {
            if (it != null && it.id != 0)
                it.apply { timeStart = timeStartMillis }
            else
                QuestPlay(questId, questId, timeStartMillis)
        }
        questGame.questPlayGame?.let {
            // This save runs on the Rx IO scheduler, and its result replaces questPlayGame on the
            // main thread. Any error is rethrown from the subscriber. The saveOrUpdate below does
            // not wait for it.
            gameGameRepository.saveQuestPlayGame(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        questGame.questPlayGame = it
                    },

                    {
                        throw it
                    })
        }

        questRepository.saveOrUpdate(questPlay)
    }

    override fun finishGame(questPlayGame: QuestPlayGame) {
        GlobalScope.launch(DispatcherProvider.IO) {
            saveEndQuestPlay(questPlayGame)
        }
    }

    internal fun saveEndQuestPlay(questPlayGame: QuestPlayGame): QuestPlay {
        // The !! throws NullPointerException when no play record exists for this quest, so a start
        // must have been saved before finishing.
        val questPlay =  questRepository.simpleGetAndConvertItem(QuestPlaySqlBuilder()
                .withAll()
                .filterByQuestId { FilterOption.EQ(this, questGame.questId) }
                .buildSql())!!
        // The score is the number of tasks solved in the given play game.
        prepareForSave(questPlay, questPlayGame.tasksSolved)
        questRepository.updateQuestPlay(questPlay)
        return questPlay
    }

    /**
     * Overwrites the end time with the current time and replaces any earlier score.
     */
    fun prepareForSave(questPlay: QuestPlay, totalScore: Int) {
        questPlay.timeEnd = System.currentTimeMillis().milliseconds
        questPlay.score = totalScore
    }

    override fun resetGame() {
        // The stored play game is deleted before the base reset, and the in-memory name for this
        // game id is cleared last.
        gameGameRepository.removeQuestPlayGameByQuestGameId(questGame.id)
        super.resetGame()
        QuizPlayGameRepository.Memory.clearName(questGame.id)
    }
}
