/*
 * Runs one quest game and reports its progress on Rx subjects. Starting the game publishes the
 * current task, its result and the game. It also stamps the start time once and saves it through
 * the repository; an empty task list finishes the game at once. Each answer marks the task solved,
 * failed or skipped and advances the index until the game is fully solved or finished, then hands
 * off to finishGameBlock on the IO dispatcher.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.repository.PlayGameRepository

open class BaseGameManger(
    override val questGame: QuestGame,
    val gameGameRepository: PlayGameRepository
) : GameManager {
    /**
     * BehaviorSubject replays its latest value, so observers that subscribe after the start still
     * get the current game.
     */
    protected val gameSubject: Subject<QuestGame> = BehaviorSubject.create()
    val gameFinished: BehaviorSubject<QuestPlayGame> = BehaviorSubject.create()

    protected val currentTaskSubject: BehaviorSubject<QuestTask> = BehaviorSubject.create()
    protected val currentTaskResultSubject: BehaviorSubject<TaskResult> = BehaviorSubject.create()

    protected val currentTask: QuestTask?
        get() = questGame.currentTask

    override fun startGame() {
        onGameStarted()
    }

    override fun startGame(list: List<QuestTask>) {
        questGame.tasks=list
        onGameStarted()
    }


    protected fun publishCurrentTaskResult(){
        if (currentTask != null)currentTaskResultSubject.onNext(currentTask?.taskResult!!)

    }


    /**
     * The result is pushed right after its task, so subscribers to both streams get a matching
     * pair.
     */
    protected fun publishCurrentTask() {
        if (currentTask != null) currentTaskSubject.onNext(currentTask!!)

        publishCurrentTaskResult()
    }

    protected fun onNext() {
        // The index moves only while neither flag is set: index 2 becomes 3 and task 3 is
        // published.
        if (!questGame.fullySolved && !questGame.finished ){
            questGame.currentTaskIndex += 1
            publishCurrentTask()
        }else{
            finishGame(questGame.playGame)
        }


        // The game is emitted in both branches, so observers also see the state after the finish
        // starts.
        gameSubject.onNext(questGame)

    }

    open fun onGameStarted() {
        if (!questGame.tasks.isNullOrEmpty()) {
            // The publishing and the repository write run later on IO in GlobalScope, so startGame
            // returns before they happen.
            GlobalScope.launch (context = DispatcherProvider.IO) {
                publishCurrentTask()
                gameSubject.onNext(questGame)
                // A zero start time means the game has never started; a resumed game keeps its
                // first stamp.
                if (questGame.playGame.timeStartSec == 0L){
                    questGame.playGame.apply {
                        // inWholeSeconds truncates, so 5,999 ms becomes 5 seconds.
                        timeStartSec = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
                    }
                    gameGameRepository.updateQuestPlayGame(questGame.playGame)
                }
            }

        } else {
            finishGame(questGame.playGame)
        }
    }
    open fun finishGame(questPlayGame: QuestPlayGame) {

        GlobalScope.launch(context = DispatcherProvider.IO) {
           finishGameBlock(questPlayGame,this@BaseGameManger)
        }

    }




    override fun observeOnGameFinished(): Observable<QuestPlayGame> {
        return gameFinished
    }

    override fun observeCurrentTask(): Observable<QuestTask> {
        return currentTaskSubject
    }



    override fun observeCurrentTaskResult(): Observable<TaskResult> {
        return currentTaskResultSubject
    }

    override fun observeGame(): Observable<QuestGame> {
        return gameSubject
    }
    override fun moveToNextTask(lastTaskResult:TaskResult) {
        currentTask?.let {

            when (lastTaskResult) {


                TaskResult.SUCCESS -> {
                    it.solved = true
                    onNext()
                }
                TaskResult.FAIL -> {
                    it.solved = false
                    onNext()
                }
                TaskResult.SKIPPED -> {
                   it.solved = false
                    it.skipped = true
                    onNext()
                }
                else -> {

                }
            }

        }
    }

    /**
     * This stores the result without advancing; moving on happens only through moveToNextTask.
     */
    override fun setCurrentTaskResult(normal: TaskResult) {
        currentTask?.let {
            it.taskResult = normal
        }
        publishCurrentTaskResult()

    }
    /**
     * This rewinds the index and resets each task but publishes nothing, so observers keep their
     * last values until the next start.
     */
    override fun resetGame() {
        questGame.currentTaskIndex = 0
        questGame.tasks?.forEach {
            it.reset()
        }
    }


}
