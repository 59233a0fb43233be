/*
 * Shows one task of a finished quest at a time as HTML in a web view, with previous and next
 * buttons that step the view model through the tasks. The view model, scoped to the answers
 * navigation graph, loads the quest named in the arguments and publishes view states. Each state
 * toggles the loading indicator and buttons and, when it carries a task, rebuilds and reloads the
 * page.
 */
package pl.norririo.treespot.featureQuest.questAnswers

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import pl.norririo.library.androidUtilsLibrary.isDarkMode
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.questAnswers.viewData.QuestAnswersViewState
import pl.norririo.treespot.questCommon.quest.getQuestId

/**
 * The tasks of a finished quest with the user's answers, one task at a time.
 */
class QuestAnswersFragment : Fragment() {

    private val viewModel: QuestAnswersViewModel by navGraphViewModel(R.id.feature_quest_answers)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quest_answers, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val webView = requireView().findViewById<WebView>(R.id.web_view)
        // JavaScript and file access are turned on so the generated page can run scripts and reach
        // local files, such as quest.css resolved against the asset base URL used below.
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        requireView().findViewById<View>(R.id.previous_button).onClick { viewModel.prevTask() }
        requireView().findViewById<View>(R.id.next_button).onClick { viewModel.nextTask() }
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner) { renderView(webView, it) }
        // Nothing is loaded when the arguments hold no quest id. The observer is already attached
        // when loading starts, so the states it publishes reach renderView.
        arguments?.getQuestId()?.let { viewModel.load(it) }
    }

    private fun renderView(webView: WebView, viewState: QuestAnswersViewState) {
        requireView().findViewById<View>(R.id.progress).setVisibilityBoolean(viewState.showLoading)
        // Both buttons stay hidden until a successful state. After that, previous hides on the
        // first task and next hides on the last, so a quest with a single task shows neither
        // button.
        requireView().findViewById<View>(R.id.previous_button).setVisibilityBoolean(viewState.showSuccess && !viewState.isFirst)
        requireView().findViewById<View>(R.id.next_button).setVisibilityBoolean(viewState.showSuccess && !viewState.isLast)
        viewState.questTask?.let { questTask ->
            val html = QuestHistoryHtmlFactory()
                .prepareQuestTaskHtml(requireContext(), "quest.css", questTask, requireContext().isDarkMode())
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "")
        }
    }
}
