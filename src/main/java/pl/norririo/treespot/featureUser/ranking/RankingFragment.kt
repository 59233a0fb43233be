/*
 * Shows the ranking screen from the view state of a view model that it reads through a port
 * obtained with ParentFragmentDelegate. Each state toggles the progress, error, empty and
 * current-user views, then passes the ranking entries to a DifferentialListAdapter built with
 * RankingViewHolderManager. The list and the observer are set up in onViewStateRestored, and
 * viewModel.start() runs after both exist.
 */
package pl.norririo.treespot.featureUser.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.androidUtilsLibrary.ParentFragmentDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.featureUser.databinding.FragmentUserRankingBinding
import pl.norririo.treespot.featureUser.ranking.list.RankingViewHolderManager
import pl.norririo.treespot.featureUser.ranking.viewData.RankingViewState
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

class RankingFragment : Fragment() {

    /**
     * The binding is inflated with the fragment's own layoutInflater rather than the one passed to
     * onCreateView, whose root is simply returned.
     */
    private val viewBinding: FragmentUserRankingBinding by lazyFragment {
        layoutInflater.let(FragmentUserRankingBinding::inflate)
    }

    val port: RankingPort by ParentFragmentDelegate()

    /**
     * This is read through port on every access, so it is always whatever view model the port
     * currently holds.
     */
    val viewModel: RankingViewModel
        get() = port.rankingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val listAdapter = initializeList()
        // The observer is tied to viewLifecycleOwner, and it renders the surrounding views before
        // submitting the list. toMutableList hands the adapter a new list each time, and a null
        // list is passed on as null.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner) {
            renderView(it)
            listAdapter.submitList(it.positionInRanking?.toMutableList())
        }
        viewBinding.tryAgain.onClick { viewModel.loadRanking() }

        viewModel.start()
    }

    private fun initializeList(): DifferentialListAdapter<UserPositionInRanking> =
        DifferentialListAdapter(
            viewHolderManager = RankingViewHolderManager()
        ).also {
            viewBinding.rankingList.apply {
                layoutManager = LinearLayoutManager(this@RankingFragment.context)
                adapter = it
            }
        }

    /**
     * Order matters: loading hides infoText and tryAgain, then showError may show them again, so
     * with both flags true the progress, message and retry button are all visible.
     */
    private fun renderView(viewState: RankingViewState) {
        if (viewState.isLoading) {
            viewBinding.progress.showView()
            viewBinding.infoText.hideView()
            viewBinding.tryAgain.hideView()
        } else {
            viewBinding.progress.hideView()
        }
        if (viewState.showError) {
            viewBinding.infoText.showView()
            viewBinding.tryAgain.showView()
            // The no-connection text is used only when error is non-null and noInternetConnection
            // is true; otherwise the generic error text is shown.
            viewBinding.infoText.text =
                if (viewState.error?.noInternetConnection == true) getString(R.string.no_internet_connection) else getString(
                    R.string.error_occurred
                )
            viewBinding.tryAgain.onClick {
                viewModel.loadRanking()
            }
        } else {
            viewBinding.tryAgain.hideView()
            viewBinding.infoText.hideView()
            // The empty text shows only for a non-null empty list; a null list keeps it hidden.
            if (viewState.positionInRanking?.isEmpty() == true)
                viewBinding.layoutEmptyRanking.emptyText.showView()
            else
                viewBinding.layoutEmptyRanking.emptyText.hideView()
        }

        // The header mirrors the first entry marked isUser, so entry no 3 reads "3.". It is hidden
        // when the list is null or has no such entry.
        viewState.positionInRanking?.firstOrNull { it.isUser }?.let {
            viewBinding.userRanking.root.showView()
            viewBinding.userRanking.position.text = "${it.positionInRanking.no}."
            viewBinding.userRanking.letter.text = it.positionInRanking.login.firstOrNull().toString()
            viewBinding.userRanking.userName.text = getString(R.string.you)
            viewBinding.userRanking.score.text = it.positionInRanking.score.toString()
        } ?: viewBinding.userRanking.root.hideView()
    }
}
