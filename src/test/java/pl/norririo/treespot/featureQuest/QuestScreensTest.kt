/*
 * Boots the quest feature the way the app's start-up does, against a local guide server on a free
 * port, then drives view models and the game manager over real database and network work. Setup
 * fills the global Core and TreespotApplication settings and creates the quest database. It fills
 * that database from the server on a worker thread before starting Koin, so every object fetched
 * with get reads filled data. Asynchronous results are polled by await, which pumps the main
 * looper until a condition holds. The quest database outlives a test, so stop resets quest 1 while
 * Koin is still running.
 */
package pl.norririo.treespot.featureQuest

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import guideserver.GuideServer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.treespot_quest_database.QuestApplicationDatabaseSettings
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.QuestDatabaseStructureChecker
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestListener
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestManager
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.RestoreState
import pl.norririo.framework.treespot_quest_framework.entities.Quest as FrameworkQuest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame as FrameworkQuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserAccountInitialization
import pl.norririo.treespot.bydgoszcz.AppModule
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.featureQuest.detail.QuestDetailViewModel
import pl.norririo.treespot.featureQuest.diploma.view.QuestDiplomaViewModel
import pl.norririo.treespot.featureQuest.game.QuestGameDetailViewModel
import pl.norririo.treespot.featureQuest.home.QuestHomeViewModel
import pl.norririo.treespot.featureQuest.questAnswers.QuestAnswersViewModel
import pl.norririo.treespot.featureQuest.moduleConfiguration.QuestComponent
import pl.norririo.treespot.featureQuest.questSummary.view.PasswordDialog
import pl.norririo.treespot.featureQuest.questSummary.view.QuestSummaryViewModel
import pl.norririo.treespot.featureQuest.ranking.model.UserRanking
import pl.norririo.treespot.featureQuest.ranking.view.RankingViewModel
import pl.norririo.treespot.featureQuest.user.CurrentLevelProgress
import pl.norririo.treespot.featureQuest.user.LevelPointsCalculator
import pl.norririo.treespot.featureQuest.user.UserLevel
import pl.norririo.treespot.featureUser.TreespotUserConfiguration
import pl.norririo.treespot.featureUser.UserModule
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.quest.repository.QuestRepository
import pl.norririo.treespot.questCommon.questGame.TaskCompletion
import pl.norririo.treespot.questCommon.questGame.toJson
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository
import pl.norririo.treespot.questCommon.questTask.QuestTaskId
import pl.norririo.treespot.questRepository.QuestRepositoryModule

/**
 * The quest screens' view models as the app joins them (QuestComponent's database and modules), over the quest
 * database updated from the guide server stand-in: not started, in progress, finished, reset; the game's rules, the
 * password dialog, levels, ranking and the results downloaded on signing in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuestScreensTest {

    /**
     * The Robolectric application, given to every global setting and to Koin below.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started anew in each setup; its baseUrl feeds the Retrofit instance, the URL provider, the
     * quest component and the database update.
     */
    private lateinit var server: GuideServer

    @Before
    fun startAsTheAppDoes() {
        // Port 0 lets the server take any free port, so the URL is read from server.baseUrl
        // afterwards rather than fixed.
        server = GuideServer.start(port = 0)
        Core.appContext = app
        Core.APP_ID = "guide.example"; Core.APP_VERSION = "3.0.12" // as App.onCreate
        CoroutinePermissionsInitializer().create(app) // androidx.startup's, as the manifest declares it
        TreespotApplication.application = app
        TreespotApplication.baseUrl = server.baseUrl
        pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider.baseUrl = server.baseUrl // as TreespotApplication's start
        TreespotApplication.fileSettings = TreespotFileSettings
        DatabaseApplication.initialize(DatabaseInitializator(app, DatabaseSettings))
        val component = QuestComponent()
        // The component receives the server URL before the database is created, and the database
        // must exist before updateFromApi fills it.
        component.onDatabaseManagerCreation(app, server.baseUrl)
        QuestDatabaseManager.createDatabase()
        val retrofit = createDefaultRetrofit(server.baseUrl, app, false)
        // The update runs on its own thread and get() blocks until it returns, so the quest data
        // is in place before Koin starts. The worker is then shut down.
        Executors.newSingleThreadExecutor().let { worker ->
            worker.submit<Boolean> { QuestDatabaseManager.updateFromApi({}, retrofit) }.get()
            worker.shutdown()
        }
        // The Retrofit instance used for the update is also provided as a Koin single, so the
        // repositories talk to the same server.
        startKoin {
            androidContext(app)
            modules(listOf(UserAccountInitialization(TreespotUserConfiguration()).createModule(), AppModule(), AppRepositoryModule(), AppNavRepositoryModule(),
                UserModule(), module { single { retrofit } }) + component.modules)
        }
    }

    @After
    fun stop() {
        // This resolves the repository through Koin, so it has to run before stopKoin.
        runBlocking(kotlinx.coroutines.Dispatchers.IO) { get<QuestDetailRepository>().resetQuest(QuestId(1)) } // the quest database outlives a test
        stopKoin()
        // runCatching because a test may have stopped the server already, as the ranking test
        // does.
        runCatching { server.stop() }
    }

    /**
     * Reads from the global Koin context, so it works only between startKoin in setup and stopKoin
     * in stop.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Calls read until it returns a non-null value that passes ok, idling the main looper before
     * each read so posted updates land. It sleeps 20 ms between tries and after 15 s throws with
     * the last value read, which may be null.
     */
    private fun <T> await(what: String, read: () -> T?, ok: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 15_000
        var value: T? = null
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value = read()
            if (value != null && ok(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("$what timed out; last: $value")
    }

    @Test
    fun questGoesFromNotStartedThroughInProgressAndFinishedBackToNotStartedOnReset() {
        val quest = QuestId(1)
        val home = get<QuestHomeViewModel>()
        // An empty observer keeps the LiveData active while await polls its value.
        home.viewStateLiveData.observeForever { }
        home.start()
        // Waits past any loading or empty states until the list is filled.
        val listed = await("home", { home.viewStateLiveData.value }) { !it.isLoading && it.quests.isNotEmpty() }
        assertEquals(listOf(1, 2), listed.quests.map { it.id.rawValue }.sorted())
        assertTrue(listed.quests.all { it.progress is QuestProgress.NotStarted })
        assertTrue(listed.startedQuests.isEmpty())

        // the game starts the quest: home lists it under "continue"
        val started = System.currentTimeMillis()
        // toDuration turns the millisecond timestamp into a Duration.
        runBlocking(kotlinx.coroutines.Dispatchers.IO) { get<QuestRepository>().saveQuestProgress(quest, QuestProgress.Started(started.toDuration(), "", 0)) }
        val inProgress = await("started", { home.viewStateLiveData.value }) { it.startedQuests.isNotEmpty() }
        assertEquals(listOf(1), inProgress.startedQuests.map { it.id.rawValue })

        // finished: the summary shows the time and the full password, the diploma the quest and an empty name to ask for
        runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            // The end is 30 minutes after the start, so the summary must report a total time of 30
            // minutes and the stored password MILL.
            get<QuestRepository>().updateQuestProgress(quest,
                QuestProgress.Finished(started.toDuration(), (started + 30.minutes.inWholeMilliseconds).toDuration(), "MILL", 0))
        }
        // Waits until home no longer lists the quest as started but as finished, so the summary
        // loads finished progress.
        await("finished", { home.viewStateLiveData.value }) { it.startedQuests.isEmpty() && it.quests.any { q -> q.progress is QuestProgress.Finished } }
        val summary = get<QuestSummaryViewModel>()
        summary.viewStateLiveData.observeForever { }
        summary.load(quest)
        // Either outcome ends the wait, and the !! fails if the state carries no summary data.
        val data = await("summary", { summary.viewStateLiveData.value }) { it.showSuccess || it.showError }.questSummaryData!!
        assertEquals(30.minutes, data.totalTime)
        assertEquals("MILL", data.password.user)
        // the answers of a quest that is not there: an error shown
        val answers = get<QuestAnswersViewModel>()
        answers.viewStateLiveData.observeForever { }
        // Quest 99 is not among the listed quests 1 and 2, so loading its answers must end in
        // showError.
        answers.load(QuestId(99))
        assertTrue(await("answers", { answers.viewStateLiveData.value }) { it.showError || it.showSuccess }.showError)

        val diploma = get<QuestDiplomaViewModel>()
        diploma.start(quest)
        val loaded = await("diploma", { diploma.viewState.value }) { it.questData != null }
        assertEquals("", loaded.questData!!.userName)
        diploma.saveUserName("Ala")
        // The name is saved asynchronously, so it is awaited rather than read at once.
        assertEquals("Ala", await("name", { diploma.viewState.value }) { it.questData?.userName == "Ala" }.questData!!.userName)

        // the detail screen's reset: the quest is not started again
        get<QuestDetailViewModel>().resetQuest(quest)
        // The reset goes through the detail view model but is checked on home, so it must reach
        // the home list through the shared data.
        await("reset", { home.viewStateLiveData.value }) { it.quests.isNotEmpty() && it.quests.all { q -> q.progress is QuestProgress.NotStarted } }
    }

    /**
     * The game screen's rules (QuestManager, as QuestGameFragment starts it on the main thread) over quest 1 as loaded
     * by the game's view model: the start, then games 11 (radius 50 m) and 12 (60 m) unlocked one after the other.
     */
    @Test
    fun gamesUnlockInOrderWithinTheirRadiusAndRevealThePassword() {
        val loader = QuestGameDetailViewModel()
        // take(1).replay(1).autoConnect() with an immediate subscribe keeps the first emission. A
        // result that loadQuest produces before blockingFirst subscribes is therefore not lost;
        // after 10 s timeout fails the test.
        val loaded = loader.questWithPlayCreationEmitter.take(1).replay(1).autoConnect()
        loaded.subscribe()
        loader.loadQuest(1)
        val (quest, questPlay) = loaded.timeout(10, TimeUnit.SECONDS).blockingFirst()
        var finished = false
        // Only onQuestFinished records anything; the finished flag is checked after game 12.
        val listener = object : QuestListener {
            override fun onQuestStateChanged(questState: QuestState, target: LatLng?, currentGame: Int, gamesCount: Int) = Unit
            override fun onDistanceChanged(distance: Int) = Unit
            override fun onHelpTypeChanged(helpType: HelpType) = Unit
            override fun onPoisChanged(visited: List<FrameworkQuestGame>, currentGame: FrameworkQuestGame, displayMarker: Boolean) = Unit
            override fun onAreaChanged(show: Boolean, center: LatLng?, radius: Int) = Unit
            override fun onQuestFinished(quest: FrameworkQuest) { finished = true }
        }
        // A hand-made owner set to RESUMED gives the manager a lifecycle and lifecycleScope that
        // stay active for the whole test.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        val playGames = QuestPlayGameRepository(QuestDatabaseManager)
        val manager = QuestManager(quest, questPlay, playGames, listener, loader.questPlayRepository, owner.lifecycle, owner.lifecycleScope)
        // BEGINNING starts from the quest's start state; the first argument is resolved from Koin
        // by its parameter type.
        manager.start(get(), RestoreState.BEGINNING)
        // Destructuring needs at least two games; the test treats the first two as games 11 and
        // 12, in that order.
        val (game11, game12) = quest.games
        // Moves north by metres at about 111,320 m per degree of latitude; for example, 45 m adds
        // 45 / 111320 ≈ 0.000404°.
        fun near(game: FrameworkQuestGame, metres: Int) = LatLng(game.position!!.latitude + metres / 111_320.0, game.position!!.longitude)
        fun state() = manager.questState
        assertTrue(state() is QuestState.WAITING_FOR_START)
        manager.onLocationChanged(near(game11, 0))
        assertTrue(state() is QuestState.ARRIVED_AT_START)
        manager.onDialogAction(DialogType.ARRIVED_AT_START)
        assertEquals(game11.id, (state() as QuestState.WAITING_FOR_GAME).gameDiscovered.id)

        // game 12 is locked until game 11 is played; game 11's own radius counts, not the default 30 m
        manager.onLocationChanged(near(game12, 0))
        // 55 m is outside game 11's 50 m radius, so it stays waiting.
        manager.onLocationChanged(near(game11, 55))
        assertTrue(state() is QuestState.WAITING_FOR_GAME)
        // 45 m is inside 50 m but beyond 30 m, so becoming ready shows that the game's own radius
        // is used.
        manager.onLocationChanged(near(game11, 45))
        assertEquals(game11.id, (state() as QuestState.READY_TO_PLAY).gameActivated.id)
        manager.activateGame()
        assertTrue(state() is QuestState.GAME_ACTIVATED)

        // all tasks solved: letters of the password are revealed, then game 12 waits
        fun playOf(game: FrameworkQuestGame) = await("play of ${game.id}", { playGames.findQuestPlayGameByQuestGameId(game.id) }) { it.id != 0 }
        // Writes two task completions with ids game id × 10 + 1 and + 2 (111 and 112 for game 11),
        // all solved or all failed, plus start and end seconds, before onGameFinished is called.
        fun played(game: FrameworkQuestGame, solved: Boolean) { // its two tasks (the quest comes without them)
            val play = playOf(game)
            play.taskCompletion = listOf(1, 2).map { TaskCompletion(QuestTaskId(game.id * 10 + it), false, solved, emptyList()) }.toJson()
            play.timeStartSec = 1
            play.timeEndSec = 2
            // The save runs off the main thread and get() blocks until it is written.
            Executors.newSingleThreadExecutor().submit { playGames.updateQuestPlayGame(play) }.get()
        }
        played(game11, solved = true)
        manager.onGameFinished()
        val revealed = state() as QuestState.GAME_FINISHED
        // Before game 11 the password was four underscores; afterwards exactly two characters
        // show.
        assertEquals("____" to 2, revealed.oldPassword to revealed.newPassword.count { it != '_' })
        // Confirming the password dialog is the step that moves the manager on to game 12.
        manager.onDialogAction(DialogType.PASSWORD(revealed.newPassword, revealed.oldPassword))
        assertEquals(game12.id, (state() as QuestState.WAITING_FOR_GAME).gameDiscovered.id)

        // help: run game 12 where the user stands; a task failed reveals nothing and the quest ends
        playOf(game12) // unlocked: its play is saved
        // RUN_GAME activates game 12 without the user reaching it; the play below records this as
        // MOVE_TO_GAME help.
        manager.onDialogAction(DialogType.RUN_GAME)
        assertTrue(state() is QuestState.GAME_ACTIVATED)
        played(game12, solved = false)
        manager.onGameFinished()
        assertTrue(state() is QuestState.FINISHED && finished)
        // Game 12's failed tasks add no letter, so the final password equals the one revealed
        // after game 11.
        assertEquals(revealed.newPassword, manager.questPlay.password)
        assertEquals(QuestPlayGame.HelpUsed.MOVE_TO_GAME, playGames.findQuestPlayGameByQuestGameId(game12.id).helpUsed)
        manager.dispose()

        // reopened at its last game, already played: the quest is finished again rather than replayed
        val reopened = QuestManager(quest, manager.questPlay, playGames, listener, loader.questPlayRepository, owner.lifecycle, owner.lifecycleScope)
        // GAME(1) reopens at the second game, which already has its end time, so start goes
        // straight to FINISHED.
        reopened.start(get(), RestoreState.GAME(1))
        assertTrue(reopened.questState is QuestState.FINISHED)
        reopened.dispose()
    }

    /** A new database's structure without a column turns off its flag that an earlier database had set. */
    @Test
    fun structureCheckTurnsOffAColumnTheNewDatabaseLacks() {
        // The flag is global, so it is saved here and restored in finally to leave other tests
        // unaffected.
        val kept = QuestApplicationDatabaseSettings.questGameAreaEnabled
        try {
            QuestApplicationDatabaseSettings.questGameAreaEnabled = true
            // This schema has only id and name, so the check must clear the flag set on the line
            // before.
            QuestDatabaseStructureChecker().check("CREATE TABLE quest_game (id INTEGER PRIMARY KEY, name TEXT)")
            assertFalse(QuestApplicationDatabaseSettings.questGameAreaEnabled)
        } finally {
            QuestApplicationDatabaseSettings.questGameAreaEnabled = kept
        }
    }

    /** The user profile's level: the last one whose threshold (finished games) is reached, and the way to the next. */
    @Test
    fun levelIsTheLastThresholdReached() {
        // Thresholds come from the database filled in setup. With 29 points, level 0 is 29 of 30;
        // with 30, level 1 is 0 of 50, so the next threshold is 80, which is the maximum level 2.
        val levels = LevelPointsCalculator(runBlocking(kotlinx.coroutines.Dispatchers.IO) { get<QuestLevelRepository>().getLevels() })
        val novice = levels.calculate(29) as UserLevel.Level
        assertEquals(0 to CurrentLevelProgress(29, 30), novice.levelIndex to novice.currentLevelProgress)
        assertEquals(1, novice.currentLevelProgress.missingPointsToNextLevel)
        val explorer = levels.calculate(30) as UserLevel.Level
        assertEquals(Triple(1, CurrentLevelProgress(0, 50), "Znawca Bydgoszczy"), Triple(explorer.levelIndex, explorer.currentLevelProgress, explorer.nextLevelName))
        assertEquals(2, (levels.calculate(80) as UserLevel.MaxLevel).levelIndex)
        // With no levels defined, any point count gives NoLevel.
        assertEquals(UserLevel.NoLevel, LevelPointsCalculator(emptyList()).calculate(5))
    }

    /** The summary's password dialog: the hidden letters typed in, the password is kept only when it is the quest's. */
    @Test
    fun typedPasswordIsSavedOnlyWhenItIsTheQuestsPassword() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val saved = mutableListOf<String>()
        // In the mask M_Y_, positions 1 and 3 are hidden, so only those letters are editable; MLYN
        // is the answer they must complete.
        val dialog = PasswordDialog.create("M_Y_", "MLYN").apply { onPasswordSaved = { saved += it } }
        dialog.showNow(activity.supportFragmentManager, "passwordDialog")
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.password_list)
        // Measuring and laying out by hand makes the list create its view holders, which
        // findViewHolderForAdapterPosition needs to return non-null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        fun letter(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.letter)
        assertEquals(listOf(false, true, false, true), (0..3).map { letter(it).isEnabled })
        letter(1).setText("x"); letter(3).setText("n")
        dialog.requireView().findViewById<View>(R.id.save).performClick()
        // A wrong letter saves nothing and keeps the dialog shown.
        assertTrue(saved.isEmpty() && dialog.isAdded)
        // Lower-case input is accepted: l and n complete the answer, saved as MLYN.
        letter(1).setText("l")
        dialog.requireView().findViewById<View>(R.id.save).performClick()
        // Idling lets the dismissal finish before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("MLYN"), saved)
        assertFalse(dialog.isAdded)
    }

    /** A form posted to the guide server stand-in (its players and their results); returns the answer's body. */
    private fun post(path: String, form: Map<String, String>, token: String? = null): String {
        val connection = java.net.URL(server.baseUrl + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { out ->
            out.write(form.entries.joinToString("&") { (k, v) -> k + "=" + java.net.URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        // Reading inputStream throws on an HTTP error status, so a failed call fails the test.
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    private fun player(login: String, solvedTasks: String): String {
        // Registers the player and takes the token out of the JSON answer; the !! fails if no
        // token field is found.
        val token = Regex("\"token\":\"([^\"]+)\"").find(
            post("rest/user/register", mapOf("login" to login, "password" to "Secret123!", "repeat_password" to "Secret123!", "email" to "$login@example.com"))
        )!!.groupValues[1]
        // Saves a result for quest 1 with password MILL, running from 100 to 400 overall and for
        // game 11 from 100 to 300; solvedTasks fills the task list, and an empty string means no
        // task.
        post("quest/rest/save", mapOf("data" to """{"ts":100,"te":400,"lang":"en","q":1,"p":"MILL","g":[{"ts":100,"te":300,"g":11,"h":0,"t":[$solvedTasks]}]}"""), token)
        return token
    }

    @Test
    fun rankingMarksTheSignedInPlayerOnlyAndKeepsTheServersOrder() {
        // The first player solves task 112 and the second none; the server ranks them with 15 and
        // 5 points, first and second.
        player("ala", """{"tid":112,"so":1}""")
        val bartek = player("bartek", "")

        fun ranking(): List<UserRanking> {
            val viewModel = get<RankingViewModel>()
            viewModel.viewStateLiveData.observeForever { }
            viewModel.start()
            return await("ranking", { viewModel.viewStateLiveData.value }) { it.showSuccess || it.showError }.ranking
        }

        assertEquals(listOf(UserRanking("ala", 15, 1, false), UserRanking("bartek", 5, 2, false)), ranking())
        runBlocking(kotlinx.coroutines.Dispatchers.IO) { get<UserAccount<TreespotUserData>>().signIn(TreespotUserData("bartek", bartek)) }
        // Signing in marks only the signed-in player's row, and points and order stay as the
        // server sent them.
        assertEquals(listOf(UserRanking("ala", 15, 1, false), UserRanking("bartek", 5, 2, true)), ranking())

        // no server: an error state, not a crash
        server.stop()
        val viewModel = get<RankingViewModel>()
        viewModel.viewStateLiveData.observeForever { }
        viewModel.start()
        // A view model fetched after the server stopped must end in showError.
        assertTrue(await("offline", { viewModel.viewStateLiveData.value }) { it.showSuccess || it.showError }.showError)
    }

    @Test
    fun signingInDownloadsThePlayersSavedResultsIntoTheQuestDatabase() {
        val token = player("ala", """{"tid":112,"so":1,"sk":0,"a":["B"]}""")
        // A separate scope on Default instead of GlobalScope, so the listeners can be cancelled at
        // the end.
        val listeners = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
        QuestComponent().initializeGlobalListeners(listeners) // as App.onCreate, with GlobalScope
        runBlocking(kotlinx.coroutines.Dispatchers.IO) { get<UserAccount<TreespotUserData>>().signIn(TreespotUserData("ala", token)) }
        // The download runs in the background after sign-in, so progress is polled until it is
        // Finished; the !! fails if quest 1 is missing.
        val progress = await("downloaded", { runBlocking { get<QuestDetailRepository>().findQuestDetail(QuestId(1)) }!!.progress }) {
            it is QuestProgress.Finished
        } as QuestProgress.Finished
        assertEquals("MILL", progress.password)
        // 300 s is the saved quest's te of 400 minus its ts of 100.
        assertEquals(300.seconds, progress.gameTime)
        listeners.cancel()
    }

    /**
     * Parses a millisecond count as a Duration; for example, 1800000 becomes 30 minutes.
     */
    private fun Long.toDuration() = kotlin.time.Duration.parse("${this}ms")
}
