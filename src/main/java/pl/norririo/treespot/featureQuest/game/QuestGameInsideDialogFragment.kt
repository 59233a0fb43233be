/*
 * Runs a quest quiz game inside a fragment by filling in the pieces AbstractGameFragment asks for:
 * its layout, a binder over the inflated view, a task screen and a view model. In initializeGame,
 * the view model loads tasks through a repository over QuestDatabaseManager and a task converter.
 * The result then reaches onGameManagerReady on the main thread. Finishing a game only invokes
 * gameFinishedListener. AR tasks start through QuestArStarter and QR tasks through the host
 * QuestGameActivity.
 */
package pl.norririo.treespot.featureQuest.game

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.quest_ar_framework.ar.QuestArStarter
import pl.norririo.framework.treespot_quest_framework.binder.quiz.BaseQuizGameBinder
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.AbstractGameFragment
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.GameViewModel
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask.AbstractQuestTaskFragment
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.treespot.featureQuest.R

class QuestGameInsideDialogFragment : AbstractGameFragment() {

    override val layoutId: Int = R.layout.fragment_quest_game

    override val gameBinder: BaseQuizGameBinder by lazy {
        // Lazy so that view is read only after the fragment's view exists; reading it earlier,
        // while view is null, makes the cast throw.
        BaseQuizGameBinder(view as ViewGroup, requireContext())
    }

    override val questTaskFragment: AbstractQuestTaskFragment = QuestTaskFragment()

    override val gameViewModel: GameViewModel by lazy {
        // Scoped to this fragment, so the same QuestGameViewModel is returned for as long as the
        // fragment's ViewModelStore keeps it.
        ViewModelProviders.of(this).get(QuestGameViewModel::class.java)
    }

    override fun initializeGame(questGame: QuestGame) {
        // Kept in compositeDisposable so the load can be disposed together with the fragment's
        // other subscriptions.
        compositeDisposable.add(
            gameViewModel
                .loadTasksAndInitialize(
                    questGame,
                    QuestPlayGameRepository(
                        QuestDatabaseManager
                    ), QuestTaskConverter()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ gameManagerResult ->
                    onGameManagerReady(gameManagerResult)
                }) { error ->
                    throw error
                })
    }

    override fun onGameFinished(questPlayGame: QuestPlayGame, questGame: QuestGame) {
        gameFinishedListener?.invoke()
    }

    override fun runArTask(bundle: Bundle) {
        QuestArStarter.run(requireContext(), bundle)
    }

    override fun runQrCodeTask() {
        (activity as QuestGameActivity).openQrCodes()

    }

    override fun runBeaconTask(bundle: Bundle) {
    }
}
