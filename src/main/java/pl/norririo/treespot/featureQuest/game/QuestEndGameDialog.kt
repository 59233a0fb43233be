/*
 * Shows the end-of-quest dialog with close and summary buttons. Each button calls its optional
 * host callback and then dismisses the dialog.
 */
package pl.norririo.treespot.featureQuest.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import pl.norririo.framework.treespot_quest_framework.extensions.questId
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.featureQuest.R

class QuestEndGameDialog : DialogFragment() {

    var onSummaryClick: ((questId: Int) -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_end_game, container, false)
    }

    /**
     * The buttons are wired here, after the view exists, so findViewById can find them.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Without arguments, the summary callback receives 0.
        val questId = arguments?.questId ?: 0
        (view?.findViewById<View>(R.id.close_button) as View).onClick {
            onCloseClick?.invoke()
            // Dismissal comes after the callback, so the host handles the click before the dialog
            // closes.
            dismiss()
        }
        (view?.findViewById<View>(R.id.summary_button) as View).onClick {
            onSummaryClick?.invoke(questId)
            dismiss()
        }
    }
}
