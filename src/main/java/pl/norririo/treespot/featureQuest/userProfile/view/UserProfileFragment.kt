/*
 * Shows the quest profile loaded by the view model: the user's name and initial, points against
 * the total, place in the ranking and game statistics. Each view state toggles the loading, error
 * and content views, and a state that carries data fills them. The buttons retry the load, sign
 * out, or open the full ranking or the levels.
 */
package pl.norririo.treespot.featureQuest.userProfile.view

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
import pl.norririo.treespot.featureQuest.databinding.FragmentUserProfileBinding
import pl.norririo.treespot.featureQuest.userProfile.viewData.UserProfileData
import pl.norririo.treespot.featureQuest.userProfile.viewData.UserProfileViewState

/**
 * Quest profile of the signed-in user: points, place in the ranking and statistics of the games.
 */
class UserProfileFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentUserProfileBinding.inflate(layoutInflater) }

    private val viewModel: UserProfileViewModel by navGraphViewModel(R.id.feature_quest_user_profile)

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        // load runs on every view creation, after the observer is attached, so its states reach
        // renderView; the retry button calls reload instead.
        viewModel.load()
        viewBinding.tryAgain.onClick { viewModel.reload() }
        // The screen is popped right after signOut returns, without observing any state for the
        // sign-out.
        viewBinding.logout.onClick {
            viewModel.signOut()
            findNavController().popBackStack()
        }
        viewBinding.rankingSeeMoreButton.onClick {
            findNavController().navigate(R.id.action_userProfileFragment_to_feature_ranking)
        }
        viewBinding.moreQuestsIc.onClick {
            findNavController().navigate(R.id.action_userProfileFragment_to_feature_levels)
        }
        // The top inset sets the status bar background's height and the content layout's top
        // padding; the insets are passed on as received.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.run {
                topPadding = insets.systemWindowInsetTop
                layoutParams.height = insets.systemWindowInsetTop
            }
            viewBinding.profileContentLayout.topPadding = insets.systemWindowInsetTop
            insets
        }
        viewBinding.bottomAppBar.prepareColor()
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigationProvider.appNavigation.openMenu()
        }
    }

    private fun renderView(viewState: UserProfileViewState) {
        viewBinding.progress.setVisibilityBoolean(viewState.showLoading)
        // The error mask, message and retry button share one flag, so they appear and disappear
        // together.
        viewBinding.errorMask.setVisibilityBoolean(viewState.showError)
        viewBinding.infoText.setVisibilityBoolean(viewState.showError)
        viewBinding.tryAgain.setVisibilityBoolean(viewState.showError)
        viewBinding.profileContentLayout.setVisibilityBoolean(viewState.showSuccess)
        viewState.userProfileData?.let(::renderData)
    }

    private fun renderData(data: UserProfileData) {
        viewBinding.userName.text = data.userName
        // An empty name gives an empty initial instead of failing.
        viewBinding.circleLetter.text = data.userName.firstOrNull()?.toString().orEmpty()
        viewBinding.userScore.text = "${data.userPoints.user}/${data.userPoints.total}"
        // The bar's maximum is the total points and its progress is the user's points, so 90 of
        // 180 fills half the bar.
        viewBinding.userScoreProgress.progressMax = data.userPoints.total.toFloat()
        viewBinding.userScoreProgress.progress = data.userPoints.user.toFloat()
        // A known position shows with a trailing dot, so 5 becomes 5. and a null position shows a
        // dash.
        viewBinding.placeInRanking.text = data.positionInRanking?.let { "$it." } ?: "-"
        // The statistics block repeats the earned points beside the counts of finished games,
        // solved tasks, discovered passwords and used hints, with the total game time in colon
        // format.
        with(viewBinding.questSummaryLayout) {
            earnedPointsScoreText.text = data.userPoints.user.toString()
            finishedGamesScoreText.text = data.finishedGames.toString()
            correctAnswersScoreText.text = data.solvedTasks.toString()
            discoveredPasswordScoreText.text = data.filledPassword.toString()
            hintsScoreText.text = data.helpUsed.toString()
            durationScoreText.text = data.totalGameTime.toStringColon()
        }
    }
}
