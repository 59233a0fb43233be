/*
 * Lists quests and reads its arguments once per view to choose between all quests and the started
 * ones, setting the title and the load call to match. The view model's state LiveData drives the
 * progress bar, error text and list. Row taps, the map button and the bottom bar navigation go to
 * AppNavigation or the nav controller.
 */
package pl.norririo.treespot.featureQuest.list.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.treespotTranslationsLibrary.R as treespotTranslationsLibraryR
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentQuestListBinding
import pl.norririo.treespot.featureQuest.list.recyclerView.QuestViewHolderManager
import pl.norririo.treespot.featureQuest.list.viewData.QuestListViewState

/**
 * List of all quests, or of the started ones when its arguments say [openStartedQuests].
 */
class QuestListFragment : Fragment() {

    /**
     * Inflated without a parent on first use; onCreateView returns its root.
     */
    private val viewBinding by lazyFragment { FragmentQuestListBinding.inflate(layoutInflater) }

    private val viewModel: QuestListViewModel by navGraphViewModel(R.id.feature_quests)

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base call's result is not used; the view always comes from viewBinding.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewBinding.questList.initialize(QuestViewHolderManager(), LinearLayoutManager(requireContext()))
        viewBinding.questList.onRowClickedListener {
            // Only the tapped quest's id goes to openQuestDetail.
            appNavigationProvider.appNavigation.openQuestDetail(it.id)
        }
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        // Missing arguments count as not started, so the full list is loaded.
        if (arguments?.shouldOpenStartedQuests() == true) {
            viewBinding.appBarTitle.setText(treespotTranslationsLibraryR.string.all_started_games)
            viewModel.loadStarted()
        } else {
            viewBinding.appBarTitle.setText(treespotTranslationsLibraryR.string.all_games)
            viewModel.loadAll()
        }
        viewBinding.openMapFab.onClick {
            findNavController().navigate(R.id.action_questsListFragment_to_feature_quest_map)
        }
        // Insets are applied by hand. The status bar background is made as tall as the top inset
        // and padded by it, and the collapsing toolbar gets the same top padding. With a 24 px
        // inset, the background is 24 px high and the toolbar content starts 24 px down.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.run {
                topPadding = insets.systemWindowInsetTop
                layoutParams.height = insets.systemWindowInsetTop
            }
            viewBinding.toolbarCollapsing.topPadding = insets.systemWindowInsetTop
            // Returned unconsumed, so child views still receive the insets.
            insets
        }
        viewBinding.bottomAppBar.prepareColor()
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigationProvider.appNavigation.openMenu()
        }
    }

    private fun renderView(viewState: QuestListViewState) {
        // Loading and error flags are applied on every state, but the list is replaced only on
        // success, so earlier rows stay during a later load or error.
        viewBinding.progress.setVisibilityBoolean(viewState.showLoading)
        viewBinding.infoText.setVisibilityBoolean(viewState.showError)
        if (viewState.showSuccess) {
            viewBinding.questList.submitList(viewState.quests.toMutableList())
        }
    }
}
