/*
 * Plays one game in a task fragment. onViewCreated places the task fragment, wires the web-view
 * callback and the action button, and subscribes to the AR, QR and beacon result transmitters. It
 * then passes the game from the arguments to initializeGame. The subclass then calls
 * onGameManagerReady, which subscribes to the manager's task, result, game and finish streams on
 * the main thread and starts the game. currentTaskResult is shared between the result stream and
 * the action button, and every subscription lives in compositeDisposable until the view is
 * destroyed.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import android.os.Bundle
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.ar.ChestQuestResult
import pl.norririo.framework.treespot_quest_framework.ar.ChestQuestResultTransmitter
import pl.norririo.framework.treespot_quest_framework.beacon.BeaconQuestResult
import pl.norririo.framework.treespot_quest_framework.beacon.BeaconQuestResultTransmitter
import pl.norririo.framework.treespot_quest_framework.binder.quiz.BaseQuizGameBinder
import pl.norririo.framework.treespot_quest_framework.client.WebViewCallback
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask.AbstractQuestTaskFragment
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.extensions.getGame
import pl.norririo.framework.treespot_quest_framework.extensions.putQuestTask
import pl.norririo.framework.treespot_quest_framework.qr.QrQuestResultTransmitter
import pl.norririo.framework.treespot_quest_framework.qr.QrResult
import pl.norririo.library.viewUtilsLibrary.onClick

/**
 * Plays the game given in the arguments ([putGame][pl.norririo.framework.treespot_quest_framework.extensions.putGame]):
 * shows its tasks one by one in [questTaskFragment], takes their results (web task, AR chest, QR code, beacon)
 * and moves on with the action button (skip, or next once the task was answered).
 */
abstract class AbstractGameFragment : ArgumentProcessorFragment() {

    /**
     * Draws the game and the action button; its gameActionTextView, when present, is the button
     * that skips or moves on.
     */
    abstract val gameBinder: BaseQuizGameBinder

    /**
     * Placed in the container only on first creation; after a restore the instance already in the
     * container is used instead (see taskFragment).
     */
    abstract val questTaskFragment: AbstractQuestTaskFragment

    abstract val gameViewModel: GameViewModel

    /** Called once the game was played to its end. */
    var gameFinishedListener: (() -> Unit)? = null

    /** Subscriptions released with the view. */
    protected val compositeDisposable = CompositeDisposable()

    /**
     * Null until onGameManagerReady; until then action clicks and web-view callbacks are ignored,
     * and transmitter results that set a task result are dropped.
     */
    private var gameManager: GameManager? = null

    /**
     * Reset to NORMAL for every new task and overwritten by the manager's result stream;
     * onActionClicked reads it to choose between skip and next.
     */
    private var currentTaskResult: TaskResult = TaskResult.NORMAL

    /** Creates the game manager (directly or after loading the tasks) and hands it to [onGameManagerReady]. */
    abstract fun initializeGame(questGame: QuestGame)

    /**
     * Receives the finished play from the manager's finish stream together with the manager's
     * game, on the main thread.
     */
    abstract fun onGameFinished(questPlayGame: QuestPlayGame, questGame: QuestGame)

    /**
     * The bundle holds the current task (putQuestTask), or nothing when the game has no current
     * task.
     */
    abstract fun runArTask(bundle: Bundle)

    abstract fun runQrCodeTask()

    abstract fun runBeaconTask(bundle: Bundle)

    /**
     * Looks the fragment up in the container first, because after a configuration change the
     * fragment manager shows a restored instance rather than questTaskFragment.
     */
    private val taskFragment: AbstractQuestTaskFragment
        get() = childFragmentManager.findFragmentById(R.id.fragment_container) as? AbstractQuestTaskFragment
            ?: questTaskFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is added only on first creation; on restore the container already holds the
        // restored fragment. commitNow makes it findable by taskFragment on the next line.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, questTaskFragment)
                .commitNow()
        }
        // Set on every view creation, on whichever instance taskFragment resolves to.
        taskFragment.webViewCallback = ::onTaskCallback
        gameBinder.gameActionTextView?.onClick { onActionClicked() }
        // Subscribed before the game exists; until the manager is ready, results that would set a
        // task result are dropped by gameManager?.
        observeTaskTransmitters()
        // Without a game in the arguments nothing is initialized and no manager ever arrives.
        arguments?.getGame()?.let { initializeGame(it) }
    }

    /**
     * Each call adds four more subscriptions and calls startGame again, so it is called once per
     * view.
     */
    fun onGameManagerReady(gameManager: GameManager) {
        this.gameManager = gameManager
        compositeDisposable.add(
            gameManager.observeCurrentTask()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { task ->
                    currentTaskResult = TaskResult.NORMAL
                    // The new task starts unanswered, so the action button means skip until a
                    // result arrives.
                    taskFragment.onQuestTaskLoaded(task)
                    gameBinder.bindGame(gameManager.questGame)
                }
        )
        compositeDisposable.add(
            gameManager.observeCurrentTaskResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    currentTaskResult = result
                    // The button's look follows the result, for example from skip to next once
                    // SUCCESS or FAIL arrives.
                    gameBinder.bindActionButton(result)
                }
        )
        compositeDisposable.add(
            gameManager.observeGame()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { gameBinder.bindGame(it) }
        )
        compositeDisposable.add(
            gameManager.observeOnGameFinished()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onGameFinished(it, gameManager.questGame) }
        )
        // Runs after all four subscriptions exist, so the first task and result the game emits
        // reach this screen.
        gameManager.startGame()
    }

    override fun onDestroyView() {
        // clear, not dispose, keeps the CompositeDisposable usable when the fragment creates its
        // view again.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /** Skips an unanswered task; after an answer goes to the next task. */
    private fun onActionClicked() {
        // Before the manager is ready the click does nothing.
        val manager = gameManager ?: return
        // For example, NORMAL becomes moveToNextTask(SKIPPED), while SUCCESS or FAIL is passed on
        // unchanged as the task's result.
        when (currentTaskResult) {
            TaskResult.NORMAL -> manager.moveToNextTask(TaskResult.SKIPPED)
            else -> manager.moveToNextTask(currentTaskResult)
        }
    }

    /**
     * Answers from the task's web page become task results. AR, QR and beacon requests launch the
     * matching external task, and any other callback is ignored.
     */
    private fun onTaskCallback(callback: WebViewCallback) {
        val manager = gameManager ?: return
        when (callback) {
            is WebViewCallback.SuccessCallback -> manager.setCurrentTaskResult(TaskResult.SUCCESS)
            is WebViewCallback.FailCallback -> manager.setCurrentTaskResult(TaskResult.FAIL)
            is WebViewCallback.ArCallback -> {
                // Each transmitter is reset before its task is launched, so the result observed
                // afterwards comes from this launch.
                ChestQuestResultTransmitter.reset()
                runArTask(currentTaskBundle(manager))
            }
            is WebViewCallback.QrCallback -> {
                QrQuestResultTransmitter.reset()
                runQrCodeTask()
            }
            is WebViewCallback.BeaconCallback -> {
                BeaconQuestResultTransmitter.reset()
                runBeaconTask(currentTaskBundle(manager))
            }
            else -> Unit
        }
    }

    /**
     * A fresh bundle on each call; it stays empty when the game has no current task.
     */
    private fun currentTaskBundle(manager: GameManager) = Bundle().apply {
        manager.questGame.currentTask?.let { putQuestTask(it) }
    }

    /** Results of the tasks played outside the web view: the AR chest, a scanned QR code, a found beacon. */
    private fun observeTaskTransmitters() {
        // Only a CLICKED chest counts, and it always means success; the transmitter is cleared
        // once the result is taken.
        compositeDisposable.add(
            ChestQuestResultTransmitter.observeChestQuestResult()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it == ChestQuestResult.CLICKED }
                .subscribe {
                    ChestQuestResultTransmitter.reset()
                    gameManager?.setCurrentTaskResult(TaskResult.SUCCESS)
                }
        )
        // A scanned code is not judged here. JSONObject.quote turns the URL into an escaped
        // JavaScript string literal passed to the task's script.
        compositeDisposable.add(
            QrQuestResultTransmitter.observeQrQuestResult()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it is QrResult.Success }
                .subscribe { result ->
                    QrQuestResultTransmitter.reset()
                    // the task's script checks the scanned code and answers with success or failure
                    taskFragment.evaluateJavascript(
                        "Quest.onQRCodeScanned(${org.json.JSONObject.quote((result as QrResult.Success).url)})"
                    ) { }
                }
        )
        // NONE means no result yet and is skipped; SUCCESS gives SUCCESS, and every other value
        // gives FAIL.
        compositeDisposable.add(
            BeaconQuestResultTransmitter.observeBeaconQuestResult()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it != BeaconQuestResult.NONE }
                .subscribe { result ->
                    BeaconQuestResultTransmitter.reset()
                    gameManager?.setCurrentTaskResult(
                        if (result == BeaconQuestResult.SUCCESS) TaskResult.SUCCESS else TaskResult.FAIL
                    )
                }
        )
    }
}
