/*
 * Shows one quest task in an item view, either as an HTML page in a WebView or as a puzzle or
 * panorama fragment in a container, and plays a sound when an answer succeeds or fails. bind picks
 * the path from the task type and, for FindPlace tasks, from the panorama type parsed out of the
 * task's JSON data. The fragment paths hide the WebView and replace the container's fragment. The
 * description path does the reverse and removes any fragment left in the container. Every path
 * reports WebViewCallback results to the caller's callback after the matching sound.
 */
package pl.norririo.framework.treespot_quest_framework.binder

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.client.QuestWebViewClient
import pl.norririo.framework.treespot_quest_framework.client.WebViewCallback
import pl.norririo.framework.treespot_quest_framework.custom_fragment.panorama.PanoramaFragment
import pl.norririo.framework.treespot_quest_framework.custom_fragment.puzzle.PuzzleFragment
import pl.norririo.framework.treespot_quest_framework.entities.task.PanoramaData
import pl.norririo.framework.treespot_quest_framework.entities.task.PanoramaType
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTaskType
import pl.norririo.framework.treespot_quest_framework.extensions.putQuestTask
import pl.norririo.framework.treespot_quest_framework.factory.QuestHtmlFactory
import pl.norririo.library.androidUtilsLibrary.isDarkMode

open class BaseQuestTaskBinder(
    itemView: View,
    val context: Context,
    private val fm: FragmentManager
) {

    /**
     * Asset name handed to QuestHtmlFactory when the task page is built.
     */
    val questCss = "quest.css"
    /**
     * Both lookups may return null when the layout lacks the view, so every use of these fields
     * goes through a safe call.
     */
    val taskWebView: WebView? = itemView.findViewById(R.id.quest_task_web_view)
    val customFragment: FrameLayout? = itemView.findViewById(R.id.custom_fragment)

    fun bind(questTask: QuestTask, callback: (WebViewCallback) -> Unit) {

        if (questTask.type == QuestTaskType.Puzzle)
            handlePuzzle(questTask, callback)
        else if (questTask.type == QuestTaskType.FindPlace) {
            // The task's data string holds JSON that Gson maps onto PanoramaData. Only its
            // panoramaType is read here.
            val panoramaData = Gson().fromJson<PanoramaData>(questTask.data, PanoramaData::class.java)
            when(panoramaData.panoramaType) {
                // A FLAT panorama is shown as an ordinary HTML description, while SPHERIC gets the
                // dedicated panorama fragment.
                PanoramaType.FLAT -> taskWebView?.let { handleDescription(it, questTask, callback) }
                PanoramaType.SPHERIC -> handlePanorama(questTask, callback)
            }
        } else taskWebView?.let { handleDescription(it, questTask, callback) }
    }

    /**
     * Swaps visibility so that only the fragment container shows. handleDescription swaps it back.
     */
    private fun prepareCustomView() {
        customFragment?.visibility = View.VISIBLE
        taskWebView?.visibility = View.GONE
    }

    open fun handlePanorama(questTask: QuestTask, callback: (WebViewCallback) -> Unit) {
        prepareCustomView()

        val args = Bundle()
        // The fragment reads its task from these arguments, so they are set before the transaction
        // is committed.
        args.putQuestTask(questTask)

        val fragment = PanoramaFragment()
        fragment.arguments = args
        fm.beginTransaction().replace(R.id.custom_fragment, fragment).commit()
        // Fail and success results play a sound before being forwarded. Any other result is passed
        // on unchanged.
        fragment.panoramaCallback = {
            when(it) {
                is WebViewCallback.FailCallback -> {
                    playFailure()
                    callback(it)
                }
                is WebViewCallback.SuccessCallback -> {
                    playSuccess()
                    callback(it)
                }
                else -> callback(it)
            }
        }
    }
    /**
     * Works like handlePanorama, but with PuzzleFragment and its puzzleCallback.
     */
    open fun handlePuzzle(questTask: QuestTask, callback: (WebViewCallback) -> Unit) {
        prepareCustomView()

        val args = Bundle()
        args.putQuestTask(questTask)

        val fragment = PuzzleFragment()
        fragment.arguments = args
        fm.beginTransaction().replace(R.id.custom_fragment, fragment).commit()
        fragment.puzzleCallback = {
            when(it) {
                is WebViewCallback.FailCallback -> {
                    playFailure()
                    callback(it)
                }
                is WebViewCallback.SuccessCallback -> {
                    playSuccess()
                    callback(it)
                }
                else -> callback(it)
            }
        }
    }

    protected open fun playSuccess() {
        // Creates a new MediaPlayer from the application context on every call, so the sound plays
        // even if this binder's context goes away.
        MediaPlayer.create(TreespotApplication.application, R.raw.answer_correct).start()
    }

    protected open fun playFailure() {
        MediaPlayer.create(TreespotApplication.application, R.raw.answer_wrong).start()
    }

    open fun handleDescription(
        taskWebView: WebView,
        questTask: QuestTask,
        callback: (WebViewCallback) -> Unit
    ) {

        //  Prepare displaying web-view
        customFragment?.visibility = View.GONE
        // Removes a puzzle or panorama left from an earlier bind, so it cannot keep running or
        // reporting behind the WebView.
        fm.findFragmentById(R.id.custom_fragment)?.let {
            fm.beginTransaction().remove(it).commit()
        }
        taskWebView.visibility = View.VISIBLE

        // The page starts invisible at zero scale and grows to full size and opacity over 500 ms.
        taskWebView.scaleX = 0f
        taskWebView.scaleY = 0f
        taskWebView.alpha = 0f
        taskWebView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(500)

        // The client reports page results through this lambda. Sounds are played the same way as
        // in the fragment paths.
        taskWebView.webViewClient = QuestWebViewClient {
            when(it) {
                is WebViewCallback.FailCallback -> {
                    playFailure()
                    callback(it)
                }
                is WebViewCallback.SuccessCallback -> {
                    playSuccess()
                    callback(it)
                }
                else -> callback(it)
            }
        }

        //  Setup web-view settings
        taskWebView.settings.defaultTextEncodingName = "utf-8"
        taskWebView.settings.javaScriptEnabled = true
        taskWebView.settings.domStorageEnabled = true
        taskWebView.settings.allowFileAccess = true
        taskWebView.settings.allowContentAccess = true

        // Load web-view
        taskWebView.clearView()
        taskWebView.loadDataWithBaseURL("file:///android_asset/", getQuestTaskHTML(questTask), "text/html", "utf-8", "")
    }

    /**
     * Passes the dark-mode flag of the context so the factory can build HTML that matches the
     * current theme.
     */
    private fun getQuestTaskHTML(questTask: QuestTask): String {
        val factory = QuestHtmlFactory()
        return factory.prepareQuestTaskHtml(context, questCss, questTask, context.isDarkMode())
    }
}
