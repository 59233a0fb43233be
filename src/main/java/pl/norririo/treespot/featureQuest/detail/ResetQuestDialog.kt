/*
 * Shows a confirmation dialog for resetting one quest, with its layout inflated lazily through a
 * view binding. Buttons are wired only once the view state is restored, so the dialog's view
 * already exists by then. The quest id is read from the fragment arguments, and the reset button
 * passes it to the host's callback before dismissing. Cancel and close only dismiss.
 */
package pl.norririo.treespot.featureQuest.detail

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setAlphaOnColor
import pl.norririo.treespot.featureQuest.databinding.DialogResetQuestBinding
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.getQuestId

class ResetQuestDialog : DialogFragment() {
    /**
     * Set by the host; while it is null, pressing reset still closes the dialog but reports
     * nothing.
     */
    var onResetClick: ((questId: QuestId) -> Unit)? = null
    private val viewBinding by lazyFragment { DialogResetQuestBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Without arguments or a stored id, the callback receives QuestId(-1).
        val questId = arguments?.getQuestId() ?: QuestId(-1)
        viewBinding.cancelButton.onClick { dismiss() }
        viewBinding.closeButton.onClick { dismiss() }
        // Resolved from the current context's theme each time the view state is restored.
        val closeButtonColor =
            requireContext().loadColorAttr(com.google.android.material.R.attr.colorOnSurface)
                .setAlphaOnColor(50)
        viewBinding.closeButton.backgroundTintList =
            ColorStateList.valueOf(closeButtonColor)
        // The callback runs before dismiss(), with the id captured above.
        viewBinding.resetButton.onClick {
            onResetClick?.invoke(questId)
            dismiss()
        }

    }
}
