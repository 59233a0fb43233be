/*
 * Binds the home ranking layout to a RankingWidgetModel. startListening builds the list adapter on
 * RankingViewHolderManager, subscribes to the model's view state, starts the load and wires the
 * full-ranking button to the listener. Each state that arrives decides which of the four views are
 * visible. Success states also push their entries into the adapter.
 */
package pl.norririo.treespot.featureQuest.ranking.widget

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.featureQuest.databinding.LayoutRankingHomeBinding
import pl.norririo.treespot.featureQuest.ranking.model.UserRanking
import pl.norririo.treespot.featureQuest.ranking.recyclerView.RankingViewHolderManager
import pl.norririo.treespot.featureQuest.ranking.viewData.RankingViewState

class RankingWidget(
    private val rankingView: LayoutRankingHomeBinding,
    private val widgetModel: RankingWidgetModel,
    private val rankingActionListener: RankingActionListener
) {

    /**
     * The adapter is created before observing, so every render call gets the same instance that is
     * attached to rankingList.
     */
    fun startListening(lifecycleOwner: LifecycleOwner) {
        val adapter = initializeList()
        widgetModel.viewStateData.observeSkipNull(lifecycleOwner) { userAccountViewState ->
            renderViewState(adapter, userAccountViewState)
        }
        // Loading is triggered only after the observer is registered. The click handler does
        // nothing but forward to the listener.
        widgetModel.start()
        rankingView.fullRanking.onClick {
            rankingActionListener.onFullRankingClicked()
        }
    }

    private fun initializeList(): DifferentialListAdapter<UserRanking> {
        val manager = RankingViewHolderManager()
        val adapter = DifferentialListAdapter<UserRanking>(manager)
        rankingView.rankingList.run {
            layoutManager = LinearLayoutManager(rankingView.root.context)
            this.adapter = adapter
        }
        return adapter
    }

    private fun renderViewState(
        adapter: DifferentialListAdapter<UserRanking>,
        userAccountViewState: RankingViewState
    ) {
        // Branches are checked in order, so loading wins over error, and error wins over success,
        // when several flags are set. A state with none of the three set leaves the views as they
        // are.
        when {
            userAccountViewState.isLoading -> {
                showLoading()
            }

            userAccountViewState.showError -> {
                showError()
            }

            userAccountViewState.showSuccess -> {
                // A success state must carry a non-null ranking, or the !! throws.
                val ranking = userAccountViewState.run { ranking!! }
                showSuccess(adapter, ranking)
            }
        }
    }

    private fun showLoading() {
        rankingView.rankingLoading.showView()
        rankingView.bestPlayersText.showView()
        rankingView.fullRanking.hideView()
        rankingView.rankingList.hideView()
    }

    /**
     * Error hides the heading as well, so all four views end up hidden and no message is shown.
     */
    private fun showError() {
        rankingView.rankingLoading.hideView()
        rankingView.bestPlayersText.hideView()
        rankingView.fullRanking.hideView()
        rankingView.rankingList.hideView()
    }

    private fun showSuccess(
        adapter: DifferentialListAdapter<UserRanking>,
        rankings: List<UserRanking>
    ) {
        rankingView.rankingLoading.hideView()
        rankingView.bestPlayersText.showView()
        rankingView.fullRanking.showView()
        rankingView.rankingList.showView()

        // toMutableList always hands the adapter a new list instance, even when the same ranking
        // arrives again.
        adapter.submitList(rankings.toMutableList())
    }
}
