package pl.norririo.treespot.featureQuest.questAnswers

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.treespot.questCommon.questTask.QuestTask

class QuestHistoryHtmlFactory {

    fun prepareQuestTaskHtml(
        context: Context,
        cssFileName: String,
        questTask: QuestTask,
        useDarkMode: Boolean
    ): String {
        val answers = StringBuilder()
        answers.append("<html><head><meta name='viewport' content='width=")
        answers.append(getScreenWidth(context))
        answers.append(", initial-scale=1'>")

        answers.append("<script src='./quest.min.js'></script>")

        // An empty name means the page gets no stylesheet link.
        if ("" != cssFileName) {
            answers.append("<link rel='stylesheet' type='text/css' href='").append(cssFileName)
                .append("'/>\n")
        }

        answers.append("<script>\nQuest.baseURL =\"")
            .append(TreespotApplication.fileSettings.getFileProvider(FileType.QUEST).path)
            .append("/\"\nQuest.type = ").append(questTask.type.index)
            .append("\nQuest.task_id= ").append(questTask.id.rawValue)
            .append("\nQuest.required = ").append(questTask.required)
            .append("\nQuest.inlineTextInput = true")
            .append("\nQuest.attachment = \"").append(questTask.attachment).append("\"\n")
        // Each answer is JSON-quoted, and the list's toString then yields a script array such as
        // ["a", "b"]. When there is no completion or no answers, the literal "[]" is used, so
        // historicAnswers is an array in every case.
        val answersList = questTask.taskCompletion?.answers?.map { JSONObject.quote(it.toString()) } ?: "[]"

        answers.append("Quest.historicAnswers = $answersList")
        answers.append("\nQuest.mediaName = \"").append(questTask.getTaskMediaFile()).append("\"\n")
        answers.append("Quest.audio_name = \"").append(questTask.getTaskMediaFile()).append("\"\n")

        // Data is written as raw script, so it is inlined only when it parses as a JSON object or
        // array; otherwise Quest.data is left unset.
        if (questTask.data.isNotEmpty() && isJSONValid(
                questTask.data
            )
        ) {
            answers.append("Quest.data =").append(questTask.data).append("\n")
        }

        // Only the index i reaches the URL query; the answer argument is dropped.
        answers.append("Quest.prompt = function(i, answer) { document.location = 'quest://prompt?' + i };\n")
        answers.append("Quest.playYouTube = function() { document.location = 'quest://youTube'};\n")
        answers.append("Quest.onComplete = function() { document.location = 'quest://success'};\n")
        answers.append("Quest.onError = function() { document.location = 'quest://fail'};\n")
        answers.append("Quest.onQRCodeScan = function() { document.location = 'quest://qr'};\n")
        answers.append("Quest.runAR = function() { document.location = 'quest://ar'};\n")
        answers.append("$(function() { Quest.init() })</script>")
        val body: String = if (useDarkMode) {
            "<body class=\"dark\">"
        } else {
            "<body>"
        }
        answers.append(body)

        // Newlines become <br /> so the task's line breaks survive HTML whitespace collapsing.
        val bodyText: String = questTask.text.replace("\n", "<br />")

        answers.append("<div id='text-media'></div><div id='text'>").append(bodyText)
            .append("</div><div id='media'></div><div id='quiz'></div></body></html>")

        return answers.toString()
    }

    /**
     * Tries the string as an object first, then as an array, and returns false only when both
     * parses throw.
     */
    private fun isJSONValid(test: String): Boolean {
        try {
            JSONObject(test)
        } catch (ex: JSONException) {
            try {
                JSONArray(test)
            } catch (ex1: JSONException) {
                return false
            }
        }
        return true
    }

    /**
     * Returns the default display's width in pixels, which becomes the viewport width.
     */
    @Suppress("DEPRECATION")
    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

}
