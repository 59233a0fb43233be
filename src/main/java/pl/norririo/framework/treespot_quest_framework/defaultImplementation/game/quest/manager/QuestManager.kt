/*
 * Drives a played quest as a state machine. start must be called first: it stores the settings,
 * saves the play, chooses the first state and opens the location stream. After that, location
 * updates, dialog actions, activateGame and onGameFinished move questState. Every change goes
 * through changeState, which tells the QuestListener the target, the game index and the count, and
 * recomputes the help type. Database reads are made directly; writes run on the io scheduler and
 * are awaited, so each call returns after its data is stored.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.fastLocationRequest
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.entities.AreaType
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.treespot.questCommon.questGame.TaskCompletion

/**
 * The rules of a played quest. The user goes to the start (when the settings ask for it), then to the games
 * in their order: a game unlocks when the one before it is finished and can be played once the user is within
 * its radius (or after asking for help: first its marker is shown, then it may be run where the user is; help
 * costs the game's find-place bonus). A finished game whose tasks were all solved (or any finished game, when the
 * password is always shown) reveals letters of the quest's password. After the last game the quest play is
 * closed with the points of all games.
 */
class QuestManager(
    private val quest: Quest,
    questPlay: QuestPlay,
    private val questGameRepository: QuestPlayGameRepository,
    private val questListener: QuestListener,
    private val questPlayRepository: QuestPlayRepository,
    private val lifecycle: Lifecycle,
    private val lifecycleScope: LifecycleCoroutineScope
) {
    /**
     * Holds the location subscription and the saves of new game plays; cleared by dispose.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set when the location observable is subscribed and cancelled by dispose, since clearing the
     * Rx subscription does not stop the coroutine.
     */
    private var locationJob: Job? = null
    /**
     * Set only by start; onLocationChanged in the start and game states, and onGameFinished, read
     * it and throw if start was not called.
     */
    private lateinit var questSettings: AbstractQuestSettings

    /**
     * Replaced by the saved copy in saveQuestPlay, so its id is the stored one.
     */
    var questPlay: QuestPlay = questPlay
        private set

    var questState: QuestState = QuestState.UNKNOWN
        private set

    /** Position of the game played now, in [Quest.games]. */
    var currentGameIndex = 0
        private set

    /**
     * The help used for the current game, loaded from its stored play in waitForGame and only ever
     * raised by useHelp.
     */
    private var helpUsed = QuestPlayGame.HelpUsed.NO_HELP

    private val games: List<QuestGame>
        get() = quest.games

    private val currentGame: QuestGame?
        get() = games.getOrNull(currentGameIndex)

    /**
     * Built the first time a game finishes, from the quest's password, the play's stored progress
     * (or a freshly prepared one) and the number of games.
     */
    private val passwordManager by lazy {
        QuestPasswordManager(
            quest.password,
            questPlay.password.ifEmpty { QuestPasswordManager.preparePassword(quest.password) },
            games.size
        )
    }

    /**
     * The play is saved before any state is chosen, because waitForGame creates game plays that
     * use questPlay.id.
     */
    fun start(questSettings: AbstractQuestSettings, restoreState: RestoreState) {
        this.questSettings = questSettings
        saveQuestPlay()
        when {
            // A quest without games is finished at once.
            games.isEmpty() -> finishQuest()
            restoreState is RestoreState.GAME -> restoreGame(restoreState.position)
            // The start point is checked only when the settings ask for it and the quest has a
            // position; otherwise the first game is unlocked directly.
            questSettings.checkUserLocationBeforeStart && quest.position != null ->
                changeState(QuestState.WAITING_FOR_START)
            else -> waitForGame(0)
        }
        // Opened after the first state is set, so the first location is measured against the right
        // target.
        prepareLocationStream()
    }

    fun dispose() {
        compositeDisposable.clear()
        locationJob?.cancel()
    }

    /** The user accepted a dialog. */
    fun onDialogAction(dialogType: DialogType) {
        when (dialogType) {
            // Accepted only while heading to the start or just after arriving there; a repeated
            // tap after the first game is unlocked is ignored.
            DialogType.ARRIVED_AT_START, DialogType.MOVE_TO_START ->
                if (questState == QuestState.WAITING_FOR_START || questState == QuestState.ARRIVED_AT_START) {
                    waitForGame(0)
                }
            DialogType.MARKER_SHOW -> showMarker()
            // Help to run the game where the user stands. It raises the help to MOVE_TO_GAME,
            // marks the ready state as reached with help and without a dialog, and activates the
            // game at once.
            DialogType.RUN_GAME -> currentGame?.let { game ->
                useHelp(QuestPlayGame.HelpUsed.MOVE_TO_GAME)
                changeState(QuestState.READY_TO_PLAY(game, helpUsed = true, showDialog = false))
                activateGame()
            }
            DialogType.MOVE_TO_GAME -> activateGame()
            is DialogType.PASSWORD -> nextGame()
            is DialogType.RESET_GAME -> Unit
        }
        // Recomputed after every action; after MARKER_SHOW, for example, the waiting state now
        // offers MOVE_TO_GAME instead of SHOW_MARKER.
        updateHelpType()
    }

    /** The user starts the game he is ready to play. */
    fun activateGame() {
        // Only a game the user is ready to play can start; in any other state the call is ignored.
        val state = questState as? QuestState.READY_TO_PLAY ?: return
        val game = state.gameActivated
        // gameDiscovered becomes true when the game was reached without help and stays true once
        // set.
        game.questPlayGame = questGameRepository.findQuestPlayGameByQuestGameId(game.id).also { playGame ->
            playGame.helpUsed = helpUsed
            playGame.gameDiscovered = playGame.gameDiscovered || !state.helpUsed
        }
        changeState(QuestState.GAME_ACTIVATED(game))
    }

    /** The game dialog was closed after the last task of the current game. */
    fun onGameFinished() {
        val game = currentGame ?: return
        val playGame = questGameRepository.findQuestPlayGameByQuestGameId(game.id)
        // all on an empty list is true, so a game whose stored completion list is empty counts as
        // fully solved.
        val allTasksSolved = TaskCompletion.parseJson(playGame.taskCompletion).all { it.solved }
        if (questSettings.passwordMode == AbstractQuestSettings.PasswordMode.ALWAYS_SHOW || allTasksSolved) {
            val oldPassword = passwordManager.getPassword()
            passwordManager.addGame()
            val newPassword = passwordManager.getPassword()
            questPlay.password = newPassword
            // The grown password is stored before the dialog showing the old and new password is
            // shown.
            write { questPlayRepository.updateQuestPlay(questPlay) }
            changeState(QuestState.GAME_FINISHED(newPassword, oldPassword))
        } else {
            nextGame()
        }
    }

    /** Unlocks the game after the current one, or finishes the quest after the last game. */
    fun nextGame() {
        // With 3 games, index 2 finishes the quest and index 1 unlocks game 2; with no games, 0 >=
        // -1 also finishes.
        if (currentGameIndex >= games.size - 1) {
            finishQuest()
        } else {
            waitForGame(currentGameIndex + 1)
        }
    }

    /**
     * A new play gets a prepared password and is saved, and the saved copy is kept. An already
     * saved play without a start time gets the current time.
     */
    private fun saveQuestPlay() {
        if (!questPlay.savedInDatabase) {
            if (questPlay.password.isEmpty()) {
                questPlay.password = QuestPasswordManager.preparePassword(quest.password)
            }
            questPlay = questPlayRepository.saveQuestPlay(questPlay).subscribeOn(Schedulers.io()).blockingGet()
        } else if (questPlay.timeStart.inWholeSeconds == 0L) {
            questPlay.timeStart = System.currentTimeMillis().milliseconds
            write { questPlayRepository.updateQuestPlay(questPlay) }
        }
    }

    /**
     * A position outside the games finishes the quest. Only the last game is checked for an end
     * time: with 4 games, position 3, started and with timeEndSec set, the quest finishes; any
     * earlier position waits for its game again.
     */
    private fun restoreGame(position: Int) {
        val game = games.getOrNull(position) ?: return finishQuest()
        val playGame = questGameRepository.findQuestPlayGameByQuestGameId(game.id)
        if (playGame.wasStarted && position == games.size - 1) {
            currentGameIndex = position
            if (playGame.timeEndSec != 0L) finishQuest() else waitForGame(position)
        } else {
            waitForGame(position)
        }
    }

    /**
     * games[index] throws on a bad index; every caller passes 0, a checked next index or a
     * position already found by getOrNull.
     */
    private fun waitForGame(index: Int) {
        currentGameIndex = index
        val game = games[index]
        val playGame = questGameRepository.findQuestPlayGameByQuestGameId(game.id)
        // An id of 0 means no stored play for this game, so one is created for this quest play and
        // saved on io.
        if (playGame.id == 0) {
            // the game is unlocked: its play exists, not started yet
            compositeDisposable.add(
                questGameRepository.saveQuestPlayGame(QuestPlayGame.createForQuest(game, questPlay.id))
                    .subscribeOn(Schedulers.io())
                    .subscribe({ game.questPlayGame = it }, QuestManagerSaveQuestPlayGameClosure1x1x2)
            )
        }
        // Restoring the stored help keeps a marker or run help used before a restart.
        helpUsed = playGame.helpUsed
        changeState(QuestState.WAITING_FOR_GAME(game))
        // All games before the index count as visited.
        questListener.onPoisChanged(games.take(index), game, isMarkerShown(game))
        val area = game.area
        // ALWAYS_SHOW areas are shown here; SHOW_IN_RANGE areas stay hidden until
        // onLocationChanged finds the user inside them.
        if (area is AreaType.ALWAYS_SHOW) {
            questListener.onAreaChanged(true, area.position, area.radius)
        } else {
            questListener.onAreaChanged(false, null, 0)
        }
    }

    private fun finishQuest() {
        // Each game's task, game and bonus scores are summed: plays of (10, 5, 0) and (8, 0, 2)
        // give 25.
        val playGames = games.map { questGameRepository.findQuestPlayGameByQuestGameId(it.id) }
        val totalScore = playGames.sumOf { it.scoreTasks + it.scoreGame + it.scoreBonus }
        questPlay.prepareForSave(totalScore)
        write { questPlayRepository.updateQuestPlay(questPlay) }
        // The state is set before the listener hears of the end, so a listener reading questState
        // sees FINISHED.
        changeState(QuestState.FINISHED)
        questListener.onQuestFinished(quest)
    }

    private fun showMarker() {
        val game = currentGame ?: return
        useHelp(QuestPlayGame.HelpUsed.SHOW_MARKER)
        questListener.onPoisChanged(games.take(currentGameIndex), game, true)
    }

    private fun useHelp(help: QuestPlayGame.HelpUsed) {
        // Help only rises in the declaration order of HelpUsed: a help whose ordinal is not above
        // the current one is ignored, and nothing is written.
        if (help.ordinal <= helpUsed.ordinal) return
        helpUsed = help
        val game = currentGame ?: return
        val playGame = questGameRepository.findQuestPlayGameByQuestGameId(game.id)
        playGame.helpUsed = help
        write { questGameRepository.updateQuestPlayGame(playGame) }
    }

    /**
     * A marker is shown when the game always shows it (displayMarker 1) or when any help was used.
     */
    private fun isMarkerShown(game: QuestGame) =
        game.displayMarker == 1 || helpUsed != QuestPlayGame.HelpUsed.NO_HELP

    private fun changeState(state: QuestState) {
        questState = state
        // The start states point at the quest's start; every other state points at the current
        // game, or null without one.
        val target = when (state) {
            QuestState.WAITING_FOR_START, QuestState.ARRIVED_AT_START -> quest.position
            else -> currentGame?.position
        }
        questListener.onQuestStateChanged(state, target, currentGameIndex, games.size)
        updateHelpType()
    }

    private fun updateHelpType() {
        // Help is offered only while walking: to the start, or to a game, where SHOW_MARKER comes
        // first and MOVE_TO_GAME follows once the marker is visible.
        val helpType = when (val state = questState) {
            QuestState.WAITING_FOR_START -> HelpType.MOVE_TO_START
            is QuestState.WAITING_FOR_GAME ->
                if (isMarkerShown(state.gameDiscovered)) HelpType.MOVE_TO_GAME else HelpType.SHOW_MARKER
            else -> HelpType.NONE
        }
        questListener.onHelpTypeChanged(helpType)
    }

    /**
     * Location observation starts when the observable is subscribed. Updates are dropped while the
     * lifecycle is below STARTED, and only successful states are used.
     */
    private fun prepareLocationStream() {
        compositeDisposable.add(
            Observable.create<LocationState> { emitter ->
                locationJob = lifecycleScope.observeLocation(
                    fastLocationRequest,
                    CoroutinePermissions.instance,
                    QuestManagerPrepareLocationStreamEmitterClosure1x1(emitter)
                )
            }
                .observeOn(AndroidSchedulers.mainThread())
                .filter { lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
                .subscribe({ state ->
                    if (state is LocationState.Success) {
                        onLocationChanged(LatLng(state.location.latitude, state.location.longitude))
                    }
                }, QuestManagerPrepareLocationStreamClosure2)
        )
    }

    /** Distance to the place the user goes to; reaching it moves the quest on. */
    fun onLocationChanged(userPosition: LatLng) {
        // Public, so positions can also be fed in directly; other states ignore them.
        when (val state = questState) {
            QuestState.WAITING_FOR_START -> {
                val start = quest.position ?: return
                val distance = distance(userPosition, start)
                questListener.onDistanceChanged(distance)
                // For example, with defaultDistance 50 a reading 48 metres from the start moves
                // the quest to ARRIVED_AT_START.
                if (distance <= questSettings.defaultDistance) {
                    changeState(QuestState.ARRIVED_AT_START)
                }
            }
            is QuestState.WAITING_FOR_GAME -> {
                val game = state.gameDiscovered
                val position = game.position ?: return
                val distance = distance(userPosition, position)
                questListener.onDistanceChanged(distance)
                val area = game.area
                // A SHOW_IN_RANGE area is visible only while the user is within its radius of its
                // centre.
                if (area is AreaType.SHOW_IN_RANGE) {
                    questListener.onAreaChanged(
                        distance(userPosition, area.position) <= area.radius, area.position, area.radius
                    )
                }
                // A radius of 0 or less falls back to the default: radius 0, default 50 and
                // distance 40 make the game ready to play.
                val radius = game.radius.takeIf { it > 0 } ?: questSettings.defaultDistance
                if (distance <= radius) {
                    // Reached on foot, so the ready dialog is shown; each later reading inside the
                    // radius leaves this state, since it only applies while waiting.
                    changeState(QuestState.READY_TO_PLAY(game, helpUsed = false, showDialog = true))
                }
            }
            is QuestState.READY_TO_PLAY -> state.gameActivated.position?.let {
                // After arriving only the distance is updated; the state waits for activateGame.
                questListener.onDistanceChanged(distance(userPosition, it))
            }
            else -> Unit
        }
    }

    /** The database refuses writes on the main thread, where the screen calls this manager: they run on io, awaited. */
    private fun write(action: () -> Unit) = Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait()

    /**
     * Straight-line distance in metres from Location.distanceBetween, truncated to an Int (12.9 m
     * becomes 12).
     */
    private fun distance(from: LatLng, to: LatLng): Int {
        val results = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results)
        return results[0].toInt()
    }
}
