/*
 * Runs SendQuestsTask twice under Robolectric, with Koin supplying preferences, a user account, a
 * quest repository and networking, to check that a quest whose send fails stays queued for the
 * next run. Quest ids 1 and 2 are queued through GamesPreferences. The networking object records
 * each id it is asked to send and answers Failure for ids in failing, while the repository builds
 * a finished QuestDetail for any id. After the first run only quest 2 is still queued and one
 * ERROR names it; clearing failing lets the second run send quest 2 again and empty the queue.
 */
package pl.norririo.framework.questUserAccount.sendGame

import android.app.Application
import androidx.lifecycle.LiveData
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.questUserAccount.QuestUserConfiguration
import pl.norririo.framework.questUserAccount.QuestUserData
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.sendGame.model.SendQuestResponse
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.user_profile.send_game.GamesPreferences
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.meters
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.storage.UserStorage
import pl.norririo.treespot.questCommon.quest.Quest
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.QuestGame
import pl.norririo.treespot.questCommon.sendGame.SendQuestPreferences
import pl.norririo.treespot.questCommon.sendGame.SendQuestSharedPreferences
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/** Finished quests are sent; a quest whose sending failed stays waiting and is sent again by the next run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendQuestsTaskTest {

    /**
     * Ids passed to sendQuest; it is written under a lock on itself because the test polls it
     * while the task runs.
     */
    private val sent = mutableListOf<Int>()
    /**
     * Ids for which sendQuest answers Failure; it is a var so the second run can clear it.
     */
    private var failing = setOf(2)

    /**
     * Builds the same finished quest for any id, changing only the QuestId and the name, so the
     * two queued quests differ only by id.
     */
    private fun detail(id: Int) = QuestDetail(
        Quest(
            QuestId(id), LatLngAlt.create(53.1, 18.0), "Quest $id", 0, 100.meters, 60.minutes, null,
            progress = QuestProgress.Finished(10.seconds, 70.seconds, "AB", 12), dateFinish = null,
        ),
        HtmlDescription(""), "AB", "", emptyList(),
    )

    @After
    fun tearDown() = stopKoin()

    @Test
    fun failedQuestStaysToBeSentAgain() {
        val app = RuntimeEnvironment.getApplication()
        TreespotApplication.application = app
        // Delegation keeps only sendQuest real; any other UserAccountNetworking call reaches the
        // proxy from throwingNetworking and throws UnsupportedOperationException.
        val networking = object : UserAccountNetworking by throwingNetworking() {
            override suspend fun sendQuest(questDetail: QuestDetail): SendQuestResponse {
                synchronized(sent) { sent += questDetail.id.rawValue }
                return if (questDetail.id.rawValue in failing) SendQuestResponse.Failure("no", emptyList())
                else SendQuestResponse.Success
            }
        }
        startKoin {
            modules(module {
                single<SendQuestPreferences> { SendQuestSharedPreferences(app) }
                single<UserAccount<*>> {
                    UserAccount(object : UserStorage<QuestUserData> {
                        override var userAccount: QuestUserData? = QuestUserData("ala", "token")
                    }, QuestUserConfiguration())
                }
                single<QuestDetailRepository> {
                    object : QuestDetailRepository {
                        override suspend fun findQuestDetail(questId: QuestId) = detail(questId.rawValue)
                        override suspend fun resetQuest(questId: QuestId) = Unit
                        override suspend fun updatePassword(questId: QuestId, password: String) = Unit
                        override fun observeQuestChanges(): Flow<Unit> = emptyFlow()
                    }
                }
                single<UserAccountNetworking> { networking }
            })
        }
        // Both ids go in as strings through GamesPreferences, while the checks read them back as
        // QuestId through SendQuestSharedPreferences, so the asserts pass only if both read the
        // same stored list.
        GamesPreferences().apply { addGameToSend("1"); addGameToSend("2") }
        val preferences = SendQuestSharedPreferences(app)

        val errors = mutableListOf<TaskServiceState.ERROR>()
        // The results are polled with waitFor rather than read right after doExecute returns; the
        // error callback appends under a lock on errors for the same reason as sent.
        runBlocking { SendQuestsTask(android.os.Bundle()).doExecute({}, { synchronized(errors) { errors += it } }) }
        waitFor { sent.size == 2 && errors.size == 1 }
        // The single error carries the failed id under questIdToSynchronize, here 2.
        assertEquals(2, errors.single().customAttributes[SendQuestsTask.questIdToSynchronize])
        waitFor { preferences.loadQuestsToSend() == listOf(QuestId(2)) }

        failing = emptySet()
        runBlocking { SendQuestsTask(android.os.Bundle()).doExecute({}, { errors += it }) }
        waitFor { preferences.loadQuestsToSend().isEmpty() }
        // Quest 1 is sent once and quest 2 twice, first failing and then succeeding, giving 1, 2,
        // 2 after sorting.
        assertEquals(listOf(1, 2, 2), sent.sorted())
    }

    /**
     * Polls every 20 ms for up to 5000 ms and throws through check with "timed out" if the
     * condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * A dynamic proxy that implements every UserAccountNetworking method by throwing
     * UnsupportedOperationException.
     */
    private fun throwingNetworking(): UserAccountNetworking =
        java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(UserAccountNetworking::class.java)
        ) { _, _, _ -> throw UnsupportedOperationException() } as UserAccountNetworking
}
