/*
 * Shows a played quest and turns its QuestManager's callbacks into screen updates. onCreateView
 * inflates the layout with a sliding panel. onViewStateRestored places or recovers the child
 * fragments, then asks the view model for the quest, and the first loaded quest and play go to
 * onQuestLoaded, which reads the stored game plays. Through QuestListener, state changes rebind
 * the map info, progress, description and map, and some states open a dialog or the game dialog.
 * Dialog buttons and the game dialog's end come back through onAttachFragment and dialogAction to
 * the manager. onDestroyView clears the subscriptions and disposes the manager.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel.AbstractQuestDescriptionFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.AbstractGameDialog
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogManager
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.error.ErrorInfoFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestListener
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestManager
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map.QuestMapPort
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map_info.QuestMapInfoFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.progress.QuestProgressFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.AbstractQuestViewModel
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.extensions.putGame
import pl.norririo.framework.treespot_quest_framework.extensions.questId
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.framework.treespot_quest_framework.view.QuestCoreInflater

/**
 * Screen of a played quest (its id in the arguments): the map, the place to go to with its distance, the progress,
 * location errors and the description panel of the current game. A [QuestManager] applies the quest's rules;
 * this screen shows its states, its dialogs and the dialog playing a game's tasks.
 */
abstract class AbstractQuestGameFragment : ArgumentProcessorFragment(), QuestListener {

    /**
     * Loads the quest by id and emits it together with its play through
     * questWithPlayCreationEmitter.
     */
    abstract val questViewModel: AbstractQuestViewModel

    /**
     * A var so it can point at the restored instance after a configuration change.
     */
    abstract var descriptionFragment: AbstractQuestDescriptionFragment

    /**
     * Shown with the game in its arguments under the GAME_DIALOG tag; its end is reported through
     * gameFinishedListener.
     */
    abstract val gameDialog: AbstractGameDialog

    abstract val questMapPort: QuestMapPort

    /**
     * Injected by Koin when first read.
     */
    val questSettings: AbstractQuestSettings by inject()

    /**
     * Every use goes through ?., so dialog actions, the start button and the game's end are
     * ignored while it is null; onDestroyView disposes it and sets it back to null.
     */
    var questManager: QuestManager? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * Set in onQuestLoaded; until then onQuestStateChanged and onPoisChanged return without doing
     * anything.
     */
    private var quest: Quest? = null

    /**
     * Looked up on each access, so it is null before the child transaction has run.
     */
    private val questMapInfoFragment: QuestMapInfoFragment?
        get() = childFragmentManager.findFragmentById(R.id.info_fragment_container) as? QuestMapInfoFragment

    private val questProgressFragment: QuestProgressFragment?
        get() = childFragmentManager.findFragmentById(R.id.progress_fragment_container) as? QuestProgressFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        QuestCoreInflater(requireContext())
            .withSlidingPanel(R.layout.quest_game_sliding_panel, R.layout.quest_game_sliding_panel_content)
            .let { questCoreInflater ->
                questCoreInflater.inflate(layoutId).also {
                    // The panel is kept so onViewStateRestored can hand it to the description
                    // fragment.
                    questCoreInflater.slidingPanelView?.let { panel -> descriptionPanel = panel }
                }
            }

    private var descriptionPanel: pl.norririo.framework.treespot_quest_framework.view.FullScreenAwareSlidingPanel? = null

    /**
     * onViewStateRestored receives a null bundle on first creation, so the null check below tells
     * a fresh screen from a restored one.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Fresh screen: all four child fragments are added with commitNow, so the getters below
        // find them immediately. On restore, the restored description fragment is adopted instead.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.info_fragment_container, QuestMapInfoFragment())
                .replace(R.id.progress_fragment_container, QuestProgressFragment())
                .replace(R.id.error_fragment_container, ErrorInfoFragment())
                .replace(R.id.description_fragment_container, descriptionFragment)
                .commitNow()
        } else {
            (childFragmentManager.findFragmentById(R.id.description_fragment_container) as? AbstractQuestDescriptionFragment)
                ?.let { descriptionFragment = it }
        }
        // The start button activates the game the user is ready to play.
        questMapInfoFragment?.onStartGameListener = { questManager?.activateGame() }
        descriptionPanel?.let { descriptionFragment.observePanel(it) }

        // take(1) makes onQuestLoaded run once per view, even if the emitter emits again.
        compositeDisposable.add(
            questViewModel.questWithPlayCreationEmitter
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (quest, questPlay) -> onQuestLoaded(quest, questPlay) }
        )
        // Without a quest id in the arguments, id 0 is requested.
        questViewModel.loadQuest(arguments?.questId ?: 0, QuestSqlBuilder().withAll())
    }

    /** The quest and its play are loaded: resumes the quest where its saved game plays stopped. */
    open fun onQuestLoaded(quest: Quest, questPlay: QuestPlay) {
        // Stored first, because the state callbacks fired while the manager is set up read it.
        this.quest = quest
        quest.position?.let { questMapPort.addStartMarker(it) }
        // Actions from the map's dialogs are passed on with helpUsed set to true.
        questMapPort.dialogAction = { dialogAction(it, true) }
        val repository = QuestPlayGameRepository(QuestDatabaseManager)
        // The stored game plays of this quest are read on the io scheduler. The list goes, on the
        // main thread, to AbstractQuestGameFragmentOnQuestLoadedClosure2 with the quest, this
        // screen, the play and the repository; errors go to
        // AbstractQuestGameFragmentOnQuestLoadedClosure3.
        compositeDisposable.add(
            repository.findQuestPlayGamesByQuestId(quest.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    AbstractQuestGameFragmentOnQuestLoadedClosure2(quest, this, questPlay, repository),
                    AbstractQuestGameFragmentOnQuestLoadedClosure3
                )
        )
    }

    /** The user accepted a dialog ([helpUsed]: one of the hint dialogs). */
    fun dialogAction(dialogType: DialogType, helpUsed: Boolean) {
        // Forwarded to the manager, which decides by its current state whether the action applies.
        questManager?.onDialogAction(dialogType)
    }

    /**
     * The map shows the help that fits the current state.
     */
    override fun onHelpTypeChanged(helpType: HelpType) {
        questMapPort.setHelpListener(helpType)
    }

    abstract override fun onQuestFinished(quest: Quest)

    /**
     * Called on every state change. target null leaves the map info as it was, and getOrNull keeps
     * the description from being rebound when there is no game at that index, for example a quest
     * with no games at index 0.
     */
    override fun onQuestStateChanged(questState: QuestState, target: LatLng?, currentGame: Int, gamesCount: Int) {
        val quest = quest ?: return
        target?.let { questMapInfoFragment?.rebind(questState, it) }
        questProgressFragment?.rebind(currentGame, gamesCount)
        quest.games.getOrNull(currentGame)?.let { descriptionFragment.rebind(quest, it) }
        questMapPort.rebind(quest, questState)
        // The READY_TO_PLAY dialog appears only when showDialog is set, which happens when the
        // user reached the game on foot. GAME_FINISHED picks its dialog from the settings using
        // the new and old password.
        when (questState) {
            QuestState.ARRIVED_AT_START -> showDialog(DialogManager.init(questSettings.ARRIVED_AT_START))
            is QuestState.READY_TO_PLAY ->
                if (questState.showDialog) showDialog(DialogManager.init(questSettings.MOVE_TO_GAME))
            is QuestState.GAME_ACTIVATED -> openGame(questState.game)
            is QuestState.GAME_FINISHED ->
                showDialog(DialogManager.init(questSettings.getPasswordType(questState.newPassword, questState.oldPassword)))
            else -> Unit
        }
    }

    override fun onDistanceChanged(distance: Int) {
        questMapInfoFragment?.rebindDistance(distance)
    }

    override fun onPoisChanged(visited: List<QuestGame>, currentGame: QuestGame, displayMarker: Boolean) {
        quest?.let { questMapPort.rebindPois(it, visited, currentGame, displayMarker) }
    }

    override fun onAreaChanged(show: Boolean, center: LatLng?, radius: Int) {
        questMapPort.onAreaChanged(show, center, radius)
    }

    private fun openGame(questGame: QuestGame) {
        // Guards against a second game dialog, for example when the activated state is reported
        // again while the dialog is still open.
        if (childFragmentManager.findFragmentByTag(GAME_DIALOG) != null) return
        gameDialog.arguments = Bundle().putGame(questGame)
        gameDialog.show(childFragmentManager, GAME_DIALOG)
    }

    private fun showDialog(dialogManager: DialogManager) {
        // All quest dialogs share the QUEST_DIALOG tag and are not checked for duplicates.
        dialogManager.show(childFragmentManager, QUEST_DIALOG)
    }

    /**
     * Runs for every child attached, so dialogs restored by the fragment manager get their
     * listeners just like new ones.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // A DialogManager without a type gets no listener. Its left button reports the action with
        // helpUsed false, and a finished game dialog tells the manager to move on.
        when (childFragment) {
            is DialogManager -> childFragment.type?.dialogType?.let { type ->
                childFragment.leftButtonListener = { dialogAction(type, false) }
            }
            is AbstractGameDialog -> childFragment.gameFinishedListener = { questManager?.onGameFinished() }
        }
    }

    /**
     * Disposing the manager also stops its location updates; dropping it makes later callbacks
     * no-ops.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        questManager?.dispose()
        questManager = null
        super.onDestroyView()
    }

    /**
     * Tags under which the dialogs are found in the child fragment manager.
     */
    companion object {
        private const val GAME_DIALOG = "questGameDialog"
        private const val QUEST_DIALOG = "questDialog"
    }
}
