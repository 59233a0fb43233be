/*
 * Builds the quest home screen: once view state is restored it wires two horizontal quest
 * carousels, a user account widget, a ranking widget and the navigation buttons, then starts the
 * view model. Each view state the view model emits is rendered into both carousels, and the
 * started-quests section is hidden while its list is empty. Sign-in and sign-up are opened with
 * this screen's request code, and a login reported with that same code closes the user panel.
 * Window insets push the status bar background and the scroll view below the top system inset.
 */
package pl.norririo.treespot.featureQuest.home

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel as navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentQuestHomeBinding
import pl.norririo.treespot.featureQuest.list.thumbnail.QuestThumbnailViewHolderManager
import pl.norririo.treespot.featureQuest.list.view.openStartedQuests
import pl.norririo.treespot.featureQuest.ranking.widget.RankingActionListener
import pl.norririo.treespot.featureQuest.ranking.widget.RankingWidget
import pl.norririo.treespot.featureQuest.user.widget.UserAccountActionListener
import pl.norririo.treespot.featureQuest.user.widget.UserAccountWidget
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.questCommon.quest.Quest

class QuestHomeFragment : Fragment() {

    private val viewBinding: FragmentQuestHomeBinding by lazyFragment {
        FragmentQuestHomeBinding.inflate(layoutInflater)
    }

    /**
     * Tags every panel opened from here; the loggedInFlow collector checks it with == so only
     * logins started from this screen close the panel.
     */
    private val questHomeCode = RequestCode("quest_home")

    private val userPanelProvider by ParentActivityDelegate<UserPanelProvider>()

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()

    private val navigation get() = appNavigationProvider.appNavigation

    private val userPanel: UserPanel get() = userPanelProvider.userPanel

    /**
     * Obtained through the navGraphViewModel extension, keyed by the feature_quest_home graph id.
     */
    private val viewModel: QuestHomeViewModel by navGraphViewModels(R.id.feature_quest_home)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is inflated with the fragment's own layoutInflater, so the passed inflater
        // and container are not used here.
        return viewBinding.root
    }

    /**
     * All setup runs here, after the view exists, so listeners and collectors are registered again
     * each time the view is recreated.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        prepareView()
        // Collection is bound to the view lifecycle, and flowWithLifecycle pauses it while the
        // view is below the started state.
        viewLifecycleOwner.lifecycleScope.launch {
            userPanel.loggedInFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { requestCode ->
                    if (requestCode == questHomeCode) {
                        userPanel.close()
                    }
                }
        }
        // Button clicks pass questHomeCode so the login result can be matched back to this screen.
        UserAccountWidget(
            viewBinding.layoutUserAccount,
            viewModel.userAccountWidgetModel,
            object : UserAccountActionListener {
                override fun onSignInClicked() {
                    userPanel.openSignIn(questHomeCode)
                }

                override fun onSignUpClicked() {
                    userPanel.openSignUp(questHomeCode)
                }
            }
        ).startListening(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_questHomeFragment_to_feature_user_profile)
        }
        RankingWidget(
            viewBinding.rankingLayout,
            viewModel.rankingWidgetModel,
            object : RankingActionListener {
                override fun onFullRankingClicked() {
                    findNavController().navigate(R.id.action_questHomeFragment_to_feature_ranking)
                }
            }
        ).startListening(viewLifecycleOwner)
        // Observed before start() so whatever state start() produces reaches renderView, which
        // only receives non-null states.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.start()
        viewBinding.introQuestsList.allQuests.onClick {
            findNavController().navigate(R.id.action_questHomeFragment_to_feature_quests)
        }
        viewBinding.continueQuests.allStartedQuests.onClick {
            // Same destination as the all-quests button, but with the arguments built by
            // openStartedQuests.
            findNavController().navigate(
                R.id.action_questHomeFragment_to_feature_quests,
                Bundle().openStartedQuests()
            )
        }
        viewBinding.questsMapBtn.onClick {
            findNavController().navigate(R.id.action_questHomeFragment_to_feature_quest_map)
        }
        // Example: a 24 px top inset makes the status bar background 24 px tall and gives it and
        // the scroll view 24 px top padding. The insets are returned, not consumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                topPadding = insets.systemWindowInsetTop
            }
            viewBinding.questHomeScrollView.topPadding = insets.systemWindowInsetTop
            insets
        }
        viewBinding.bottomAppBar.prepareColor()
        // The bottom bar's navigation icon opens the app menu through the activity's navigation
        // provider.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            navigation.openMenu()
        }
    }

    /**
     * Both carousels are set up the same way: each gets its own thumbnail manager, a non-reversed
     * horizontal layout and a snap helper that aligns items to the start edge. A row click opens
     * that quest's detail by id.
     */
    private fun prepareView() {
        viewBinding.continueQuests.startedQuestsList.let {
            it.initialize(
                QuestThumbnailViewHolderManager(),
                LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                ),
                GravitySnapHelper(Gravity.START)
            )
            it.onRowClickedListener {
                appNavigationProvider.appNavigation.openQuestDetail(it.id)
            }
        }
        viewBinding.introQuestsList.questsList.let {
            it.initialize(
                QuestThumbnailViewHolderManager(),
                LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                ),
                GravitySnapHelper(Gravity.START)
            )
            it.onRowClickedListener {
                appNavigationProvider.appNavigation.openQuestDetail(it.id)
            }
        }
    }

    private fun renderView(questIntroViewState: QuestIntroViewState) {
        renderQuestList(questIntroViewState.quests)
        renderStartedQuestList(questIntroViewState.startedQuests)
    }

    private fun renderQuestList(quests: List<Quest>) {
        // A fresh copy is submitted on every render rather than the view state's own list.
        viewBinding.introQuestsList.questsList
            .submitList(quests.toMutableList())
    }

    private fun renderStartedQuestList(startedQuests: List<Quest>) {
        // With an empty list the header text, the "all started" button and the carousel are hidden
        // together. The list is still submitted below, which clears any items left from an earlier
        // state.
        when (startedQuests.isEmpty()) {
            true -> {
                viewBinding.continueQuests.continueGameText.hideView()
                viewBinding.continueQuests.allStartedQuests.hideView()
                viewBinding.continueQuests.startedQuestsList.hideView()
            }
            false -> {
                viewBinding.continueQuests.continueGameText.showView()
                viewBinding.continueQuests.allStartedQuests.showView()
                viewBinding.continueQuests.startedQuestsList.showView()
            }
        }
        viewBinding.continueQuests.startedQuestsList
            .submitList(startedQuests.toMutableList())
    }
}
