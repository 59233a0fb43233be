/*
 * Fills a quiz screen's header and action button: a task counter, a score line and a button styled
 * by the current task's result. bindGame reads the position, task count and scores from a
 * QuestGame and sends them to bindGameCount and bindGameScore. bindActionButton is called on its
 * own with a TaskResult. It resolves theme colours each time and sets a "next" or "skip" label.
 */
package pl.norririo.framework.treespot_quest_framework.binder.quiz

import android.content.Context
import android.view.View
import android.widget.TextView
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import com.google.android.material.R as MaterialR
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotTranslationsR

open class BaseQuizGameBinder(itemView: View, val context: Context) {

    val gameCountTextView: TextView? = itemView.findViewById(R.id.task_count)
    val gameScoreTextView: TextView? = itemView.findViewById(R.id.score)
    val gameActionTextView: TextView? = itemView.findViewById(R.id.action_button)

    fun bindGameCount(currentTask: Int, totalTasks: Int) {
        // currentTask is a zero-based index, so index 0 of 5 tasks is passed to the format string
        // as 1 and 5.
        gameCountTextView?.text = context.getString(TreespotTranslationsR.string.task_out_of, currentTask + 1, totalTasks)
    }

    fun bindGameScore(score: Int, totalScore: Int) {
        gameScoreTextView?.text = context.getString(TreespotTranslationsR.string.msg_score, score, totalScore)
    }

    fun bindGame(questGame: QuestGame) {
        val currentTask = questGame.currentTaskIndex
        // A game with a null task list counts as 0 tasks.
        val totalTasks = questGame.tasks?.size ?: 0
        bindGameCount(currentTask, totalTasks)
        bindGameScore(questGame.tasksScore, questGame.maxTasksScore)
    }

    open fun bindActionButton(taskResult: TaskResult) {

        // Colours are read from the context's theme on each call, so they follow theme changes.
        val colorSecondary = context.loadColorAttr(MaterialR.attr.colorSecondary)
        val colorOnSecondary = context.loadColorAttr(MaterialR.attr.colorOnSecondary)
        val colorBackground = context.loadColorAttr(MaterialR.attr.backgroundColor)
        val colorOnBackground = context.loadColorAttr(MaterialR.attr.colorOnBackground)

        when(taskResult) {
            // FAIL and SUCCESS look the same: secondary colours and a "next" label, since the task
            // is finished either way.
            TaskResult.FAIL -> {
                gameActionTextView?.setBackgroundColor(colorSecondary)
                gameActionTextView?.setTextColor(colorOnSecondary)
                gameActionTextView?.text = context.getString(TranslationsR.string.next1)
            }
            TaskResult.SUCCESS -> {
                gameActionTextView?.setBackgroundColor(colorSecondary)
                gameActionTextView?.setTextColor(colorOnSecondary)
                gameActionTextView?.text = context.getString(TranslationsR.string.next1)
            }
            // An unanswered or skipped task keeps background colours and offers "skip" instead.
            TaskResult.NORMAL, TaskResult.SKIPPED -> {
                gameActionTextView?.setBackgroundColor(colorBackground)
                gameActionTextView?.setTextColor(colorOnBackground)
                gameActionTextView?.text = context.getString(TranslationsR.string.skip)
            }
        }
    }
}
