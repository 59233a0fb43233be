/*
 * Shows the quest ranking loaded by the view model, with a retry button on failure and the user's
 * own entry in a separate widget. The list is set up with its row manager before the view states
 * are observed. Every state resets the loading, error and list views and picks the user's entry
 * out of the ranking again.
 */
package pl.norririo.treespot.featureQuest.ranking.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.questUserAccount.ranking.Ranking
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.translationsLibrary.R as translationsLibraryR
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentRankingBinding
import pl.norririo.treespot.featureQuest.ranking.recyclerView.RankingViewHolderManager
import pl.norririo.treespot.featureQuest.ranking.viewData.RankingViewState

/**
 * Full quest ranking, with the signed-in user's own place below it.
 */
class RankingFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentRankingBinding.inflate(layoutInflater) }

    private val viewModel: RankingViewModel by navGraphViewModel(R.id.feature_ranking)

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Initialized before observing, so the first view state already has a configured list to
        // submit to.
        viewBinding.rankingList.initialize(RankingViewHolderManager(), LinearLayoutManager(requireContext()))
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewBinding.tryAgain.onClick { viewModel.loadRanking() }
        viewModel.start()
        // The top inset sizes the status bar background and pads the collapsing toolbar, and the
        // insets are returned as received.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.run {
                topPadding = insets.systemWindowInsetTop
                layoutParams.height = insets.systemWindowInsetTop
            }
            viewBinding.toolbarCollapsing.topPadding = insets.systemWindowInsetTop
            insets
        }
        viewBinding.bottomAppBar.prepareColor()
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigationProvider.appNavigation.openMenu()
        }
    }

    private fun renderView(viewState: RankingViewState) {
        viewBinding.progress.setVisibilityBoolean(viewState.isLoading)
        viewBinding.infoText.setVisibilityBoolean(viewState.showError)
        viewBinding.tryAgain.setVisibilityBoolean(viewState.showError)
        // The message is set on every state, even while it is hidden. A missing error, or one
        // without the no-connection flag, falls back to the generic error text.
        viewBinding.infoText.setText(
            if (viewState.error?.noInternetConnection == true) translationsLibraryR.string.no_internet_connection
            else translationsLibraryR.string.error_occurred
        )
        // A new mutable copy of the ranking is submitted on each state, so the list never holds
        // the view state's own list.
        viewBinding.rankingList.submitList(viewState.ranking.toMutableList())
        // The first entry flagged as the user is turned into the framework's Ranking, with its
        // rank passed as no. When no entry is flagged, the widget is hidden.
        viewState.ranking.firstOrNull { it.isUser }?.let {
            viewBinding.userRanking.showView()
            viewBinding.userRanking.loadUser(Ranking(login = it.login, score = it.score, no = it.rank))
        } ?: viewBinding.userRanking.hideView()
    }
}
