package pl.norririo.framework.treespot_quest_framework.factory

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings

class QuestHtmlFactory {

    /**
     * Passing "" as cssFileName leaves out the stylesheet link. The task text is inserted
     * unescaped, with each newline replaced by a <br /> tag, so any HTML markup in it is rendered.
     */
    fun prepareQuestTaskHtml(context: Context, cssFileName: String, questTask: QuestTask, useDarkMode: Boolean): String {
        val screenWidth = getScreenWidth(context)
        val webContent = StringBuilder()
        webContent.run {
            append(
                "<html><head><meta name='viewport' content='width=" + screenWidth + ", initial-scale=1'>" +
                        "<script src='./quest.min.js'></script>"
            )
            if(cssFileName != "") {
                append("<link rel='stylesheet' type='text/css' href='" + cssFileName + "'/>\n")
            }
            append("<script>\n" +
                    "Quest.baseURL =\"" + TreespotApplication.fileSettings.getFileProvider(
                FileType.QUEST).path + "/\"\n" +
                    "Quest.type = " + questTask.type.index + "\n" +
                    "Quest.lang = \"" + LanguageManager.currentLocale.language + "\"\n" +
                    "Quest.task_id= " + questTask.id + "\n" +
                    "Quest.required = " + questTask.required + "\n" +
                    "Quest.inlineTextInput = true\n" +
                    "Quest.attachment = \"" + questTask.attachment + "\"\n" +
                    "Quest.mediaName = \"" + AbstractQuestSettings.getTaskMediaFile(questTask) + "\"\n"
            )
            // The data is appended as a bare JavaScript expression, not a quoted string, so it is
            // only written when it parses as a JSON object or array. For example, "[1,2]" is
            // inlined, while "abc" leaves Quest.data unset.
            if ((questTask.data.isNotEmpty()) && isJSONValid(questTask.data)) {
                append("Quest.data =" + questTask.data + "\n")
            }


            append("Quest.prompt = function(i, answer) { document.location = 'quest://prompt?' + i };\n" +
                    "Quest.playYouTube = function() { document.location = 'quest://youTube'};\n" +
                    "Quest.onComplete = function() { document.location = 'quest://success'};\n" +
                    "Quest.onError = function() { document.location = 'quest://fail'};\n" +
                    "Quest.onQRCodeScan = function() { document.location = 'quest://qr'};\n" +
                    "Quest.runAR = function() { document.location = 'quest://ar'};\n" +
                    "Quest.findBeacon = function() { document.location = 'quest://beacon'};\n" +
                    "\$(function() { Quest.init() })" +
                    "</script>"
            )
            if(useDarkMode)
                append("<body class=\"dark\">")
            else
                append("<body>")

            val taskText = questTask.text.replace("\n", "<br />")
            append("<div id='text-media'></div><div id='text'>" + taskText + "</div><div id='media'></div><div id='quiz'></div></body></html>")
        }

        return webContent.toString()
    }

    /**
     * The string is tried as an object first, then as an array. It returns false only when both
     * constructors throw JSONException, so "{}" and "[]" both pass.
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
     * Returns the width in pixels of the default display, which becomes the viewport width of the
     * generated page.
     */
    private fun getScreenWidth(context: Context): Int {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay

        val size = Point()
        display.getSize(size)
        return size.x
    }
}
