/*
 * Runs a quest game screen by filling in the base fragment's hooks: the layout, the view model,
 * the description panel, the game dialog and a map port. The QuestMapPort object forwards each map
 * call to a child QuestGameMapFragment. onViewStateRestored creates that child on a fresh start or
 * looks it up after recreation, so port calls must not arrive before it runs. When a quest ends,
 * its id is queued in GamesPreferences and an end-game dialog opens. The dialog's close and
 * summary callbacks are set in onAttachFragment.
 */
package pl.norririo.treespot.featureQuest.game

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.AbstractQuestGameFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel.AbstractQuestDescriptionFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.AbstractGameDialog
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map.QuestMapPort
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.AbstractQuestViewModel
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.user_profile.send_game.GamesPreferences
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.extensions.putQuestId
import pl.norririo.treespot.featureQuest.game.map.QuestGameMapFragment
import pl.norririo.treespot.questCommon.quest.QuestId

class QuestGameFragment : AbstractQuestGameFragment() {

    override val layoutId: Int = R.layout.fragment_main_quest_game

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
     * survives configuration changes. The lazy delegate creates it on first access.
     */
    override val questViewModel: AbstractQuestViewModel by lazy {
        ViewModelProviders.of(this).get(QuestGameDetailViewModel::class.java)
    }

    override var descriptionFragment: AbstractQuestDescriptionFragment = DescriptionFragment()

    override val gameDialog: AbstractGameDialog = GameDialog()

    /**
     * Assigned only in onViewStateRestored. Any port call before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapFragment: QuestGameMapFragment

    override val questMapPort: QuestMapPort = object : QuestMapPort {
        override fun moveCamera(position: LatLng) {
            mapFragment.moveCamera(position)
        }

        override fun addStartMarker(latLng: LatLng) {
            mapFragment.addStartMarker(latLng)
        }

        override fun rebind(quest: Quest, questState: QuestState) {
            mapFragment.rebind(quest, questState)
        }

        override fun translateMapButtons(translate: Int) {
            mapFragment.translateMapButtons(translate)
        }

        override fun setHelpListener(helpType: HelpType) {
            mapFragment.setHelpListener(helpType)
        }

        // The quest argument is not passed on. The map fragment gets only the visited games, the
        // current game and the marker flag.
        override fun rebindPois(quest: Quest, visited: List<QuestGame>, currentGame: QuestGame, displayMarker: Boolean) {
            mapFragment.rebindPois(visited, currentGame, displayMarker)
        }

        override fun onAreaChanged(show: Boolean, center: LatLng?, radius: Int) {
            mapFragment.onAreaChanged(show, center, radius)
        }

        // No backing field is used here, so reads and writes go straight to the map fragment's own
        // dialogAction.
        override var dialogAction: ((DialogType) -> Unit)?
            get() = mapFragment.dialogAction
            set(value) {
                mapFragment.dialogAction = value
            }


    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // A null bundle means first creation, so a new map fragment is added. On recreation the
        // fragment manager has already restored the child, so it is looked up instead, which
        // avoids a second map.
        if (savedInstanceState == null) {
            mapFragment = QuestGameMapFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.map_fragment_container, mapFragment)
                .commit()
        } else {
            mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment_container) as QuestGameMapFragment
        }

        view?.setOnApplyWindowInsetsListener { _, insets ->
            // apply the top system window inset as the top margin of this fragment's view
            this@QuestGameFragment.view?.let {
                (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The margin change takes effect only when the modified params are assigned
                    // back to the view on the next line.
                    topMargin = insets.systemWindowInsetTop
                    it.layoutParams = this
                }
            }

            // The insets are returned unchanged, not consumed.
            insets
        }
    }

    override fun onQuestFinished(quest: Quest) {
        // The id is stored as a string and queued before the dialog is shown.
        GamesPreferences().addGameToSend(quest.id.toString())

        // The quest id goes into the arguments bundle, so the dialog still has it after
        // recreation.
        QuestEndGameDialog().apply {
            arguments = Bundle().apply {
                putQuestId(quest.id)
            }
        }.show(childFragmentManager, "quest_end_dialog")
    }

    /**
     * This runs for every child attach, including a dialog restored after recreation. The callback
     * lambdas are not saved in any bundle, so they must be set again here.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is QuestEndGameDialog) {
            childFragment.onCloseClick = {
                activity?.finish()
            }
            // The activity is finished first, and then the listener receives the id wrapped in
            // QuestId.
            childFragment.onSummaryClick = {questId ->
                activity?.finish()
                QuestFinishedListener.onQuestFinished(QuestId(questId))
            }
        }

    }

    /**
     * The cast throws if descriptionFragment has been replaced with a type other than
     * DescriptionFragment. Actions from the panel call dialogAction with true as the second
     * argument.
     */
    override fun onQuestLoaded(quest: Quest, questPlay: QuestPlay) {
        super.onQuestLoaded(quest, questPlay)
        (descriptionFragment as DescriptionFragment).dialogAction = {
            dialogAction(it, true)
        }

    }
    /**
     * The base class handles the help type first, and then the same type is passed on to the
     * description panel.
     */
    override fun onHelpTypeChanged(helpType: HelpType) {
        super.onHelpTypeChanged(helpType)
        (descriptionFragment as DescriptionFragment).setHelpListener(helpType)
    }
}
