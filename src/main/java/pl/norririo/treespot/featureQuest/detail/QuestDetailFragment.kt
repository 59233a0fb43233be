/*
 * Shows one quest's detail screen and starts the actions that branch from it. The lazily inflated
 * binding is filled from state published by a view model scoped to the quest navigation graph. On
 * view-state restore the fragment wires its observers, asks the view model to load the quest named
 * in its arguments, and then only reacts. renderViewState drives rendering. A success state fills
 * the texts, the photo, the attributes, the action buttons, the progress label and the related
 * places. Buttons lead to the game activity, the summary destination, Google Maps navigation, or a
 * reset dialog whose callback is wired in onAttachFragment to the view model's resetQuest.
 */
package pl.norririo.treespot.featureQuest.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import kotlin.time.DurationUnit
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.treespot_quest_framework.extensions.putQuestId
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.toQuestId
import pl.norririo.treespot.featureQuest.databinding.FragmentQuestDetailBinding
import pl.norririo.treespot.featureQuest.game.QuestFinishedListener
import pl.norririo.treespot.featureQuest.game.QuestGameActivity
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideUi.place.recommended.ThumbnailPlaceViewHolderManager
import pl.norririo.treespot.questCommon.game.QuestPasswordManager
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.putQuestId
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription
import pl.norririo.treespot.commonModel.R as commonModelR
import pl.norririo.library.translationsLibrary.R as translationsLibraryR
import pl.norririo.library.treespotTranslationsLibrary.R as treespotTranslationsLibraryR

internal class QuestDetailFragment : Fragment() {

    /**
     * Built lazily from the fragment's own layoutInflater, so onCreateView ignores the inflater
     * and container it receives and returns this root.
     */
    private val viewBinding: FragmentQuestDetailBinding by lazyFragment { FragmentQuestDetailBinding.inflate(layoutInflater) }
    /**
     * Scoped to the quest_detail_feature navigation graph, so the instance is kept and shared
     * while any destination of that graph stays on the back stack.
     */
    private val viewModel: QuestDetailViewModel by navGraphViewModel(R.id.quest_detail_feature)
    /**
     * Taken from the hosting activity through ParentActivityDelegate; the getter below reads
     * appNavigation again on every use.
     */
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val appNavigation: AppNavigation
        get() = appNavigationProvider.appNavigation
    private val analytics: Analytics by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again when a new view is restored.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupInitialViews()
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, QuestDetailFragmentOnViewStateRestoredClosure(this))
        viewModel.effectData.observeEvent(viewLifecycleOwner, QuestDetailFragmentOnViewStateRestoredClosure2(this))
        viewModel.userDistance.observeSkipNull(viewLifecycleOwner) { distance ->
            if (distance != null) {
                viewBinding.itemLocationInfo.showView()
                viewBinding.itemLocationInfo.setDistance(distance)
            } else {
                viewBinding.itemLocationInfo.hideView()
            }
        }
        viewBinding.itemLocationInfo.setColorToOnPrimary()
        // Without arguments or an item id, the quest is loaded as QuestId(-1).
        val id = arguments?.getItemId()?.toQuestId() ?: QuestId(-1)
        viewModel.loadQuest(id)
        // Shared finished-quest event from the game screen; it moves to the summary with
        // PLAY_FANFARE set, which the manual summary button does not set.
        QuestFinishedListener.questFinishedEvent.observeEvent(viewLifecycleOwner) { questId ->
            val bundle = Bundle().also {
                it.putQuestId(questId)
                it.putBoolean("PLAY_FANFARE", true)
            }
            findNavController().navigate(
                R.id.action_questDetailFragment2_to_feature_quest_summary,
                bundle
            )
        }
        // Reloads with the same id resolved above; pairs with multimediaRequiredLayout, which
        // renderSuccess shows while the quest is not ready to play.
        viewBinding.downloadMultimediaButton.onClick {
            viewModel.reloadQuest(id)
        }

        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            viewBinding.apply {
                // Top padding of the title follows how far the app bar is collapsed
                questDetailAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appbar, verticalOffset ->
                    val multiplier = verticalOffset.toDouble() / (appbar.measuredHeight - titleLayout.measuredHeight) * -1
                    // Worked example: app bar 600 px, title 200 px, offset -200 gives 200/400 =
                    // 0.5, so a 80 px top inset becomes 40 px padding; offset 0 gives 0 and offset
                    // -400 gives the full inset.
                    titleLayout.topPadding = (windowInsets.systemWindowInsetTop * multiplier).toInt()
                })
            }
            // Insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
        prepareBottomAppBar()
    }

    /**
     * The only effect handled sends an open-screen analytics event with the quest's raw id and
     * name.
     */
    internal fun resolveEffect(effect: QuestDetailViewEffect) {
        when (effect) {
            is QuestDetailViewEffect.SendAnalytics -> analytics.event.detail.openScreen(effect.id.rawValue, effect.name)
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener { appNavigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    internal fun renderViewState(viewState: QuestDetailViewState) {
        // Order matters: success wins over loading and error, but only when questDetail is
        // non-null; a state with none of the flags set leaves the screen unchanged.
        when {
            viewState.showSuccess && viewState.questDetail != null -> renderSuccess(
                entity = viewState.questDetail,
                isQuestReadyToPlay = viewState.isQuestReadyToPlay,
                relatedItems = viewState.relatedItems
            )
            viewState.showLoading -> renderLoading()
            viewState.showError -> renderError()
        }
    }

    /**
     * On error the spinner is only hidden; no message is shown here.
     */
    private fun renderError() {
        viewBinding.questDetailProgress.hideView()
    }

    private fun renderLoading() {
        viewBinding.questDetailProgress.showView()
    }

    private fun renderSuccess(entity: QuestDetail, isQuestReadyToPlay: Boolean, relatedItems: QuestRelatedItems?) {
        viewBinding.questDetailProgress.hideView()
        renderActionButtons(entity)
        viewBinding.questName.text = entity.name
        entity.description.loadToTextView(viewBinding.questDescription)
        val url = entity.getPhoto(
            ApplicationSettings.photoSize,
            AppConstants.noPhoto
        )
        // Loads the photo URL, or AppConstants.noPhoto when the quest has none, and shows the
        // no_photo drawable while loading.
        url.load(requireContext())
            .addPlaceholder(commonModelR.drawable.no_photo)
            .loadInto(viewBinding.questPhoto)
        viewBinding.questPhoto.onClick(QuestDetailFragmentRenderSuccessClosure(url, this))
        viewBinding.itemQuestInfo.questDuration.text = entity.duration.toStringMinute()
        loadQuestAttributes(entity)
        if (isQuestReadyToPlay)
            viewBinding.multimediaRequiredLayout.hideView()
        else
            viewBinding.multimediaRequiredLayout.showView()
        renderQuestState(entity)
        // Related places are drawn only when the state carries them; otherwise the list keeps its
        // previous content.
        relatedItems?.let { renderRelatedPlaces(it) }
    }

    private fun renderActionButtons(entity: QuestDetail) {
        // Visibility rules: navigation shows for every progress except NotActive, summary only for
        // Finished, and reset for Started or Finished.
        val isQuestFinished = entity.progress is QuestProgress.Finished
        val isQuestStarted = entity.progress is QuestProgress.Started
        val isQuestNotActive = entity.progress is QuestProgress.NotActive
        viewBinding.navigationButton.run {
            setVisibilityBoolean(!isQuestNotActive)
            onClick { navigateByGoogleMaps(entity.position) }
        }
        viewBinding.summaryButton.run {
            setVisibilityBoolean(isQuestFinished)
            onClick { navigateToQuestSummary(entity) }
        }
        viewBinding.resetButton.run {
            setVisibilityBoolean(isQuestStarted || (isQuestFinished && !isQuestNotActive))
            onClick { showResetDialog(entity) }
        }
    }

    private fun showResetDialog(entity: QuestDetail) {
        // Shown through childFragmentManager so that onAttachFragment below sees it and sets its
        // reset callback; the bundle carries only the quest id.
        val dialog = ResetQuestDialog()
        val bundle = Bundle().apply { putQuestId(entity.id) }
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "resetDialog")
    }

    private fun navigateToQuestSummary(entity: QuestDetail) {
        val bundle = Bundle().apply { putQuestId(entity.id) }
        findNavController().navigate(
            R.id.action_questDetailFragment2_to_feature_quest_summary,
            bundle
        )
    }

    private fun navigateByGoogleMaps(destination: LatLngAlt) {
        // Opens turn-by-turn navigation to the quest's start position through the platform
        // extension.
        requireContext().startGoogleMapNavigation(destination)
    }

    private fun renderQuestState(entity: QuestDetail) {
        // Sets the progress label, reset layout and main action per state; Unknown hides only the
        // label and leaves the action button as it was.
        when (entity.progress) {
            QuestProgress.Unknown -> viewBinding.questProgress.hideView()
            QuestProgress.NotStarted -> {
                viewBinding.questProgress.showView()
                viewBinding.questProgress.text = getString(translationsLibraryR.string.msg_new)
                // resetLayout can be null, so the call is skipped when infoLayout has no children.
                resetLayout?.let { it.hideView() }
                viewBinding.actionButton.showView()
                viewBinding.actionButton.text = getString(translationsLibraryR.string.start)
                viewBinding.actionButton.onClick {
                    // The game starts only while the fragment still has arguments; the activity
                    // receives a fresh bundle holding just the quest id's raw value.
                    arguments?.let { bundle ->
                        val nextBundle = Bundle().putQuestId(entity.id.rawValue)
                        requireContext().startWithBundle(
                            nextBundle,
                            QuestGameActivity::class.java
                        )
                    }
                }
            }
            is QuestProgress.Started -> {
                viewBinding.questProgress.showView()
                viewBinding.questProgress.text = getString(translationsLibraryR.string.in_progress)
                resetLayout?.let { it.showView() }
                viewBinding.actionButton.showView()
                viewBinding.actionButton.text = getString(translationsLibraryR.string.msg_continue)
                viewBinding.actionButton.onClick {
                    arguments?.let { bundle ->
                        val nextBundle = Bundle().putQuestId(entity.id.rawValue)
                        requireContext().startWithBundle(
                            nextBundle,
                            QuestGameActivity::class.java
                        )
                    }
                }
            }
            is QuestProgress.Finished -> {
                viewBinding.questProgress.showView()
                viewBinding.questProgress.text = getString(translationsLibraryR.string.finished)
                resetLayout?.let { it.showView() }
                viewBinding.actionButton.text = getString(treespotTranslationsLibraryR.string.diploma)
                // The diploma button is visible only when the finished progress holds a password
                // that QuestPasswordManager treats as filled.
                if (QuestPasswordManager.isPasswordFilled((entity.progress as QuestProgress.Finished).password))
                    viewBinding.actionButton.showView()
                else
                    viewBinding.actionButton.hideView()
                viewBinding.actionButton.onClick(QuestDetailFragmentRenderQuestStateClosure3(entity, this))
            }
            // Inactive quests get no main action; the reset layout's visibility is left untouched.
            QuestProgress.NotActive -> {
                viewBinding.questProgress.showView()
                viewBinding.questProgress.text = getString(commonModelR.string.inactive)
                viewBinding.actionButton.hideView()
            }
        }
    }

    /**
     * The last child of infoLayout; with zero children the index is -1, and ViewGroup.getChildAt
     * returns null for an out-of-range index.
     */
    private val resetLayout: View? get() = viewBinding.infoLayout.getChildAt(viewBinding.infoLayout.childCount - 1)

    private fun loadQuestAttributes(entity: QuestDetail) {
        // A zero or negative length hides the field instead of showing "0".
        if (entity.distance.inMeters > 0) {
            viewBinding.itemQuestInfo.questLength.text = entity.distance.toStringKmMetres()
            viewBinding.itemQuestInfo.questLength.showView()
        } else {
            viewBinding.itemQuestInfo.questLength.hideView()
        }
        // Duration is compared in seconds, so any positive length, even under a minute, keeps the
        // field visible.
        if (entity.duration.toDouble(DurationUnit.SECONDS) > 0.0) {
            viewBinding.itemQuestInfo.questDuration.text = entity.duration.toStringMinute()
            viewBinding.itemQuestInfo.questDuration.showView()
        } else {
            viewBinding.itemQuestInfo.questDuration.hideView()
        }
    }

    /**
     * Opens the gallery dialog over the current context with the given photos and their
     * descriptions.
     */
    internal fun startGallery(images: List<PhotoWithDescription>) {
        GalleryScreen(
            images
        ).show(requireContext())
    }

    private fun renderRelatedPlaces(details: QuestRelatedItems) {
        viewBinding.relatedPlace.run {
            // The list and its header are hidden together when there are no places; submitList
            // receives a mutable copy of the places.
            setVisibilityBoolean(details.places.isNotEmpty())
            submitList(details.places.toMutableList())
            // A tapped row opens that place's detail through app navigation.
            onRowClickedListener { appNavigation.openPlaceDetail(it.id) }
        }
        viewBinding.placeHeader.setVisibilityBoolean(details.places.isNotEmpty())
    }

    /**
     * Called before any observer is registered, so relatedPlace is initialized before
     * renderRelatedPlaces first submits to it.
     */
    private fun setupInitialViews() {
        viewBinding.relatedPlace.initialize(
            ThumbnailPlaceViewHolderManager(QuestDetailFragmentSetupInitialViewsClosure),
            LinearLayoutManager(requireContext())
        )
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // The callback is set on attach rather than at creation. This also covers a dialog that
        // the child fragment manager restores, which would otherwise have no reset handler.
        if (childFragment is ResetQuestDialog) {
            childFragment.onResetClick = { viewModel.resetQuest(it) }
        }
    }
}
