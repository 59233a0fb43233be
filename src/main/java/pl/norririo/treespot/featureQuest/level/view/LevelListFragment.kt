/*
 * Shows the quest levels in a RecyclerView. When the view state is restored, it builds an adapter
 * and collects the view model's state into renderViewState while the view is at least STARTED. It
 * then calls start.
 */
package pl.norririo.treespot.featureQuest.level.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.level.recyclerView.LevelViewHolderManager
import pl.norririo.treespot.featureQuest.level.viewData.LevelListViewState
import pl.norririo.treespot.questCommon.questLevel.QuestLevel

/**
 * The user levels of the quests.
 */
class LevelListFragment : Fragment() {

    private val viewModel: LevelListViewModel by navGraphViewModel(R.id.feature_levels)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_level_list, container, false)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A new adapter is made for each new view and passed to the collector, so rendering always
        // targets this view's list.
        val adapter = DifferentialListAdapter<QuestLevel>(LevelViewHolderManager())
        requireView().findViewById<RecyclerView>(R.id.level_list).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // As a StateFlow, viewState hands its current state to the collector at once, so a
        // recreated view shows the state already held.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { renderViewState(adapter, it) }
        }
        // Called after collection has started; whether it loads again is left to the view model.
        viewModel.start()
    }

    private fun renderViewState(adapter: DifferentialListAdapter<QuestLevel>, viewState: LevelListViewState) {
        requireView().findViewById<View>(R.id.level_list_progress).setVisibilityBoolean(viewState.isLoading)
        requireView().findViewById<View>(R.id.level_list_info_text).setVisibilityBoolean(viewState.showError)
        // toMutableList hands the adapter a new list on every state, including an empty one while
        // loading or after an error.
        adapter.submitList(viewState.levels.toMutableList())
    }
}
