/*
 * Shows the quest description panel and sets up its hint button from a HelpType: hidden for NONE,
 * otherwise shown and opening a DialogManager dialog built from the matching quest settings value.
 * Hint dialogs go into the child fragment manager, so onAttachFragment sees each one as it
 * attaches and links its left button to dialogAction, passing along the dialog's type.
 * setHelpListener reads the current view, so it has no effect until the view exists.
 */
package pl.norririo.treespot.featureQuest.game

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel.AbstractQuestDescriptionFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogManager
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.featureQuest.R

class DescriptionFragment : AbstractQuestDescriptionFragment() {

    override val layoutId = R.layout.fragment_description_panel

    private val questSettings: AbstractQuestSettings by inject()

    /**
     * One shared tag for every hint dialog, whichever help type opened it.
     */
    private val hintDialog = "hintDialog"

    /**
     * Read only when a left button is pressed, so the host may set it at any point before then;
     * while it is null, presses do nothing here.
     */
    var dialogAction: ((type: DialogType) -> Unit)? = null

    fun setHelpListener(helpType: HelpType) {
        // The safe cast gives null if the button is missing or is not an ImageView, and every
        // branch below handles null.
        val hintButton = (view?.findViewById<View>(R.id.hint_button) as? ImageView)
        when (helpType) {
            HelpType.NONE -> {
                if (hintButton == null) return
                hintButton.visibility = View.GONE
            }
            HelpType.SHOW_MARKER -> {
                hintButton?.visibility = View.VISIBLE
                // Each press builds a new dialog from the settings value.
                hintButton?.onClick {
                    DialogManager.init(
                        questSettings.MARKER_SHOW
                    ).show(childFragmentManager, hintDialog)
                }
            }
            HelpType.MOVE_TO_GAME -> {
                hintButton?.visibility = View.VISIBLE
                hintButton?.onClick {
                    DialogManager.init(
                        questSettings.RUN_GAME
                    ).show(childFragmentManager, hintDialog)
                }
            }
            HelpType.MOVE_TO_START -> {
                hintButton?.visibility = View.VISIBLE
                hintButton?.onClick {
                    DialogManager.init(
                        questSettings.MOVE_TO_START
                    ).show(childFragmentManager, hintDialog)
                }
            }
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // Only DialogManager children get this listener, and only when their type carries a
        // dialogType; other children are left unchanged.
        if (childFragment is DialogManager) {
            childFragment.type?.dialogType?.also { type ->
                childFragment.leftButtonListener = { dialogAction?.invoke(type) }
            }
        }
    }
}
