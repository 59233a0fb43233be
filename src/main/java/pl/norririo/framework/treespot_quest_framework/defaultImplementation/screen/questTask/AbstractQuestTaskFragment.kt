/*
 * Base fragment that asks its view model to load a quest task by id and shows the result in a
 * WebView through a binder. In onViewCreated it subscribes to the view model's emitter: each task
 * goes through an overridable transform, moves to the main thread, then reaches onQuestTaskLoaded,
 * and errors set a failure state. Callbacks from the binder are forwarded to webViewCallback if
 * one is set.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.norririo.framework.core_treespot_framework.baseFragment.AbstractPostFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.binder.BaseQuestTaskBinder
import pl.norririo.framework.treespot_quest_framework.client.WebViewCallback
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.library.state.ResponseState

abstract class AbstractQuestTaskFragment : AbstractPostFragment() {

    abstract val questTaskViewModel: AbstractQuestTaskViewModel

    abstract val questTaskBinder: BaseQuestTaskBinder

    /**
     * Optional listener; while it is null, callbacks from the binder are dropped.
     */
    var webViewCallback: ((webViewCallback: WebViewCallback) -> Unit)? = null

    override fun hasTaskId(taskId: Int, savedInstanceState: Bundle?) {
        super.hasTaskId(taskId, savedInstanceState)
        // The loaded task is not returned here; it arrives later through questTaskEmitter.
        questTaskViewModel.loadQuestTask(taskId)
    }

    /**
     * Returns its input unchanged by default and runs before observeOn, on the emitter's thread;
     * anything it throws goes to onLinkBeforeQuestTaskLoadedError.
     */
    open fun linkBeforeQuestTaskLoaded(questGame: QuestTask) = questGame

    open fun onLinkBeforeQuestTaskLoadedError(it: Throwable) {
        forceActivityState(ResponseState.FAILURE(it.localizedMessage))
    }

    open fun onQuestTaskLoaded(questTask: QuestTask) {
        (view?.findViewById<View>(R.id.quest_task_web_view) as WebView)
            .setWebChromeClient(WebChromeClient())

        questTaskBinder.bind(questTask) {
            webViewCallback?.invoke(it)
        }
    }

    /**
     * Call only while the view exists, since the cast to WebView fails on a null view; the
     * script's string result is passed to callback.
     */
    fun evaluateJavascript(message: String, callback: ((String) -> Unit)) {
        (view?.findViewById<View>(R.id.quest_task_web_view) as WebView)
            .evaluateJavascript(
                message
            ) { callback(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeping the subscription in compositeDisposable ties its disposal to the base fragment's
        // handling of that container.
        compositeDisposable.add(
            questTaskViewModel.questTaskEmitter
                .map { linkBeforeQuestTaskLoaded(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { }
                .subscribe({ onQuestTaskLoaded(it) }, { onLinkBeforeQuestTaskLoadedError(it) })
        )
    }
}
