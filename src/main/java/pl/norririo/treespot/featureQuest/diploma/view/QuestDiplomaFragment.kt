/*
 * Shows the diploma for a finished quest and lets the user share it as an image. When the view
 * state is restored, the fragment logs analytics, starts collecting viewModel.viewState and only
 * then calls viewModel.start with the quest id taken from the arguments. Each emitted
 * QuestDiplomaViewState goes through renderViewState, which fills in the photo, title, name,
 * points, time and task counts. An empty user name opens a dialog, and the text entered there is
 * passed back to viewModel.saveUserName. Sharing snapshots diplomaFrame into a cached bitmap on
 * the IO dispatcher, then continues on the main dispatcher with the resulting uri.
 */
package pl.norririo.treespot.featureQuest.diploma.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel as navGraphViewModels
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.bitmap.saveToCache
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.units.duration.extensions.toStringColon
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setHtml
import pl.norririo.library.viewUtilsLibrary.toBitmap
import pl.norririo.library.viewUtilsLibrary.toLowerCase
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentGetDiplomaBinding
import pl.norririo.treespot.featureQuest.diploma.viewData.QuestDiplomaViewState
import pl.norririo.treespot.questCommon.quest.getQuestId

class QuestDiplomaFragment : Fragment() {

    private val viewBinding by lazyFragment {
        FragmentGetDiplomaBinding.inflate(layoutInflater)
    }
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val appNavigation get() = appNavigationProvider.appNavigation

    private val analytics: Analytics by inject()
    private val viewModel: QuestDiplomaViewModel by navGraphViewModels(R.id.feature_quest_diploma)

    /**
     * Authority string passed to saveToCache when the diploma bitmap is written for sharing.
     */
    internal val fileProviderAuthority = "pl.norririo.treespot.bydgoszcz"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Setup runs here, after viewLifecycleOwner exists, and runs again each time the view is
     * recreated, so analytics, the collector and start fire once per view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        analytics.terrainGame.diploma.generate()
        val questId = arguments?.getQuestId()
        // flowWithLifecycle pauses collection while the view is below STARTED and resumes it
        // afterwards; this collector is attached before start is called.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { renderViewState(it) }
        }
        // questId is null whenever arguments is null, and it is passed on unchanged.
        viewModel.start(questId)
        viewBinding.share.onClick {
            // The share work runs in the view's lifecycle scope, so it is cancelled when the view
            // is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                shareDiploma(fileProviderAuthority)
            }
        }
        viewBinding.forUser.toLowerCase()
        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderViewState(viewState: QuestDiplomaViewState) {
        // With null questData, only the lowercase step below runs and the views keep whatever they
        // showed before.
        viewState.questData?.let {
            it.questDetail.getPhoto(ApplicationSettings.photoSize, AppConstants.noPhoto)
                .load(requireContext())
                .addPlaceholder(pl.norririo.treespot.commonModel.R.drawable.no_photo)
                .loadInto(viewBinding.questPhoto)
            renderTitle(it.questTitle)
            renderUserName(it.userName)
            renderResult(it.questUserPoints)
            renderTotalTime(it.totalGameTime)
            renderSolvedTasks(it.solvedTasks, it.totalTasks)
        }
        // Runs on every emission, including those where questData is null.
        setTextToLowerCase(viewBinding.forUser, viewBinding.forCompletingTheGame, viewBinding.inTheMobileApp)
    }

    private fun renderTotalTime(totalGameTime: Duration) {
        viewBinding.durationScore.setText(totalGameTime.toStringColon())
    }

    private fun setTextToLowerCase(vararg view: TextView) {
        view.forEach {
            it.toLowerCase()
        }
    }

    private fun renderSolvedTasks(solvedTasks: Int, totalTasks: Int) {
        // Shows solved over total tasks, for example 3 and 5 give "3/5".
        viewBinding.solvedTasksScore.setText("$solvedTasks/$totalTasks")
    }

    private fun renderUserName(userName: String) {
        // An empty name opens a prompt instead of filling diplomaName, so the dialog appears again
        // for each rendered state whose name is still empty.
        if (userName.isNotEmpty()) {
            viewBinding.diplomaName.setText(userName)
        } else {
            // Text entered in the dialog goes to viewModel.saveUserName. Cancelling the dialog
            // finishes the whole host activity, not just this fragment.
            MaterialDialog.Builder(requireContext())
                .input("", "", false) { _, value ->
                    viewModel.saveUserName(value.toString())
                }
                .title(getString(pl.norririo.library.treespotTranslationsLibrary.R.string.congratulations))
                .content(getString(pl.norririo.library.treespotTranslationsLibrary.R.string.msg_quest_finished_enter_name_get_diploma))
                .titleGravity(GravityEnum.CENTER)
                .cancelListener {
                    activity?.finish()
                }.build().show()
        }
    }

    private fun renderTitle(questName: String) {
        viewBinding.diplomaText.setHtml(getString(pl.norririo.treespot.commonModel.R.string.msg_quest_result, questName))
    }

    private fun renderResult(userScore: Int) {
        // The score is shown with a fixed suffix, so a score of 120 appears as "120 pkt".
        viewBinding.pointsScore.setText(userScore.toString() + " pkt")
    }

    internal suspend fun shareDiploma(authority: String) {
        // Rendering diplomaFrame to a bitmap and writing it to the cache both happen on the IO
        // dispatcher. The nested main block finishes before shareDiploma returns, and it receives
        // the saved uri together with this fragment and its own coroutine scope.
        withContext(DispatcherProvider.IO) {
            val uri = viewBinding.diplomaFrame.toBitmap().saveToCache(requireContext(), authority)
            withContext(DispatcherProvider.main) {
                QuestDiplomaFragmentShareDiplomaClosure2x1(this@QuestDiplomaFragment, uri).invoke(this)
            }
        }
    }

}
