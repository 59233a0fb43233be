/*
 * Shows the summary of a finished quest and the letters of its password discovered so far. The
 * view model, scoped to the summary navigation graph, loads the quest whose id is in the arguments
 * and publishes view states that fill the scores and the password row. While letters are missing
 * the row offers the password dialog, and once it is filled it offers the diploma. A password
 * saved in the dialog is sent to the view model and drawn at once. Tapping the score area opens
 * the answers screen for the same quest.
 */
package pl.norririo.treespot.featureQuest.questSummary.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.units.duration.extensions.toStringColon
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentQuestSummaryBinding
import pl.norririo.treespot.featureQuest.databinding.LetterEmptyBinding
import pl.norririo.treespot.featureQuest.databinding.LetterFilledBinding
import pl.norririo.treespot.featureQuest.databinding.LetterSpaceBinding
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestPassword
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestSummaryData
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestSummaryViewState
import pl.norririo.treespot.questCommon.game.QuestPasswordManager
import pl.norririo.treespot.questCommon.quest.getQuestId
import pl.norririo.treespot.questCommon.quest.putQuestId

/**
 * Summary of a finished quest: time, points, tasks and the discovered password; leads to the answers
 * and, once the password is complete, to the diploma.
 */
class QuestSummaryFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentQuestSummaryBinding.inflate(layoutInflater) }

    private val viewModel: QuestSummaryViewModel by navGraphViewModel(R.id.feature_quest_summary)

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * Read from the arguments on every use; requireArguments throws when the fragment was created
     * without arguments.
     */
    private val questId get() = requireArguments().getQuestId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.load(questId)
        viewBinding.infoLayout.onClick {
            findNavController().navigate(
                R.id.action_questSummaryFragment_to_feature_quest_answers,
                Bundle().putQuestId(questId)
            )
        }
        viewBinding.getDiploma.onClick {
            findNavController().navigate(
                R.id.action_questSummaryFragment_to_feature_quest_diploma,
                Bundle().putQuestId(questId)
            )
        }
        // The status bar background takes the top inset as its height and the scroll view takes it
        // as top padding, so the content starts below the status bar. The insets are returned as
        // received.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.run {
                topPadding = insets.systemWindowInsetTop
                layoutParams.height = insets.systemWindowInsetTop
            }
            viewBinding.summaryScrollView.topPadding = insets.systemWindowInsetTop
            insets
        }
        viewBinding.bottomAppBar.prepareColor()
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigationProvider.appNavigation.openMenu()
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Also runs when a dialog is restored after recreation, so the callback, which the dialog
        // does not keep in its arguments, is assigned again.
        if (childFragment is PasswordDialog) {
            // The saved password is drawn as both the user's and the full password. The row then
            // shows every letter, and the diploma button appears without waiting for a new view
            // state.
            childFragment.onPasswordSaved = { password ->
                viewModel.updatePassword(questId, password)
                renderPassword(QuestPassword(user = password, full = password))
            }
        }
    }

    private fun renderView(viewState: QuestSummaryViewState) {
        viewBinding.questSummaryProgress.setVisibilityBoolean(viewState.showLoading)
        viewState.questSummaryData?.let(::renderData)
    }

    private fun renderData(data: QuestSummaryData) {
        viewBinding.questName.text = data.questName
        viewBinding.durationScore.text = data.totalTime.toStringColon()
        viewBinding.pointsScore.text = "${data.points.user}/${data.points.total}"
        viewBinding.solvedTasksScore.text = "${data.tasks.user}/${data.tasks.total}"
        viewBinding.gameScore.text = data.points.user.toString()
        viewBinding.gameScoreProgress.progressMax = data.points.total.toFloat()
        viewBinding.gameScoreProgress.progress = data.points.user.toFloat()
        // Integer percent, truncated toward zero: 45 of 60 points gives 4500 / 60 = 75, and 7 of 9
        // gives 77. A total of 0 shows 0% instead of dividing by zero.
        val percent = if (data.points.total > 0) data.points.user * 100 / data.points.total else 0
        viewBinding.progressScoreText.text = "$percent%"
        renderPassword(data.password)
    }

    private fun renderPassword(password: QuestPassword) {
        val isFilled = QuestPasswordManager.isPasswordFilled(password.user)
        viewBinding.getDiploma.setVisibilityBoolean(isFilled)
        viewBinding.fillInPassword.setVisibilityBoolean(!isFilled && password.full.isNotEmpty())
        // The listener is replaced on each render, so the dialog always opens with the password
        // that was drawn last.
        viewBinding.fillInPassword.onClick {
            PasswordDialog.create(password.user, password.full).show(childFragmentManager, "passwordDialog")
        }
        // Cleared first because each render adds the letter views again; without this, repeated
        // states would append duplicates. For AB_ D the row becomes filled A, filled B, an empty
        // slot, a space and filled D.
        viewBinding.passwordFlexLayout.removeAllViews()
        password.user.forEach { letter ->
            when (letter) {
                ' ' -> LetterSpaceBinding.inflate(layoutInflater, viewBinding.passwordFlexLayout, true)
                '_' -> LetterEmptyBinding.inflate(layoutInflater, viewBinding.passwordFlexLayout, true)
                else -> LetterFilledBinding.inflate(layoutInflater, viewBinding.passwordFlexLayout, true)
                    .letterText.setText(letter.toString())
            }
        }
    }
}
