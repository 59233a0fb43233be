/*
 * Fills an optional progress bar and an optional counter text from a zero-based game index and the
 * game count.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.progress

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import pl.norririo.framework.treespot_quest_framework.R

/**
 * Shows which game of the quest is played: "point x of y" and a progress bar.
 */
open class BaseQuestProgressBinder(itemView: View, val context: Context) {

    protected val progressBar: ProgressBar? = itemView.findViewById(R.id.quest_progress)
    protected val taskCounter: TextView? = itemView.findViewById(R.id.task_counter)

    open fun bind(currentGame: Int, gameSize: Int) {
        progressBar?.max = gameSize
        progressBar?.progress = currentGame
        // The counter shows the index plus one, so index 2 of 5 games reads as point 3 of 5 while
        // the bar stands at 2. With zero games the counter is left blank.
        taskCounter?.text = if (gameSize == 0) "" else context.getString(
            pl.norririo.library.treespotTranslationsLibrary.R.string.point_out_of,
            currentGame + 1,
            gameSize
        )
    }
}
