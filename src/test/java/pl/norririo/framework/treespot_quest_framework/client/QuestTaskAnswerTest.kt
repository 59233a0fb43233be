package pl.norririo.framework.treespot_quest_framework.client

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTaskType
import pl.norririo.framework.treespot_quest_framework.factory.QuestHtmlFactory

/**
 * A task's answer reaching the game: the task page (QuestHtmlFactory) runs assets/quest.min.js, which checks the quiz,
 * phrase and QR answers in JavaScript (not run here: no JavaScript engine in the JVM) and reports through the page's
 * callbacks; they load quest:// addresses that the web view client hands on as the task's result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuestTaskAnswerTest {

    @Test
    fun pageCallbacksBecomeTheTaskResult() {
        // The application and file settings are set before any page is built.
        TreespotApplication.application = RuntimeEnvironment.getApplication()
        TreespotApplication.fileSettings = TreespotFileSettings
        val quiz = QuestTask(id = 112, text = "Which?", type = QuestTaskType.Quiz, data = """{"answers":["A","B"],"correct":1}""")
        val page = QuestHtmlFactory().prepareQuestTaskHtml(RuntimeEnvironment.getApplication(), "quest.css", quiz, false)
        // These are exact substrings, spacing included ("Quest.task_id= 112"), so any change to
        // the generated script's formatting fails these checks.
        listOf("Quest.type = 2", "Quest.task_id= 112", """Quest.data ={"answers":["A","B"],"correct":1}""",
            "Quest.onComplete = function() { document.location = 'quest://success'}",
            "Quest.onError = function() { document.location = 'quest://fail'}",
            "Quest.onQRCodeScan = function() { document.location = 'quest://qr'}", "Quest.init()",
        ).forEach { assertTrue(it, page.contains(it)) }
        // data that is not JSON is left out rather than breaking the page's script
        assertTrue(!QuestHtmlFactory().prepareQuestTaskHtml(RuntimeEnvironment.getApplication(), "", quiz.copy(data = "{A"), false).contains("Quest.data"))

        val results = mutableListOf<WebViewCallback>()
        val client = QuestWebViewClient { results += it }
        val handled = listOf("quest://success", "quest://fail", "quest://qr", "quest://prompt?3", "file:///android_asset/quest.css")
            .map { @Suppress("DEPRECATION") client.shouldOverrideUrlLoading(null, it) }
        assertEquals(listOf(true, true, true, true, false), handled)
        assertEquals(listOf("SuccessCallback", "FailCallback", "QrCallback", "PromptCallback"), results.map { it.javaClass.simpleName })
        // The number after "prompt?" becomes the prompt's index.
        assertEquals(3, (results[3] as WebViewCallback.PromptCallback).index)
    }
}
