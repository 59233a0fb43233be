/*
 * Shows the audio guide items of the active trip as a list, with a progress bar and an info text
 * for the loading, error and empty states. In onViewStateRestored the fragment builds the adapter,
 * subscribes to the shared view model's view state and then asks it to load the trip.
 * onNewAudioGuideResponse then draws each state that is not null. Skipping an item asks the view
 * model to move to the next item of the active trip. Clicking an item, or listener ids 1, 3 or 5
 * in a row, opens the audio dialog for that item.
 */
package pl.norririo.treespot.featureAudioGuide.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.audioManagerLibrary.service.AudioGuidePreferences
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.translationsLibrary.R as TRes
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotRes
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureAudioGuide.R
import pl.norririo.treespot.featureAudioGuide.databinding.FragmentListAudioGuideBinding
import pl.norririo.treespot.featureAudioGuide.list.viewData.AudioGuideListViewState
import pl.norririo.treespot.featureAudioGuide.list.viewData.AudioListView
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId

internal class AudioGuideListFragment : Fragment() {

    private val viewBinding by lazyFragment {
        FragmentListAudioGuideBinding.inflate(layoutInflater)
    }

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * The view model is obtained for the feature_audio_guide graph id rather than for this
     * fragment alone.
     */
    internal val audioGuideViewModel: AudioGuideListViewModel
            by navGraphViewModel<AudioGuideListViewModel>(
                R.id.feature_audio_guide
            )
    /**
     * This is assigned in onViewStateRestored before the state observer is registered, so
     * onNewAudioGuideResponse can call submitList on it.
     */
    private lateinit var adapter: DifferentialListAdapter<AudioListView>

    /**
     * This is lazy because requireContext only works once the fragment is attached. The manager is
     * first needed when the adapter is created.
     */
    private val viewHolderManager: ViewHolderManager<AudioListView> by lazy {
        AudioGuideViewHolderManager(
            context = requireContext(),
            onItemSkip = { audioGuideViewModel.moveToTheNextItem(AudioGuidePreferences.activeTripId) },
            onItemClicked = { showDialog(it) },
        )
    }

    private val navigation
        get() = appNavigationProvider.appNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes from the binding, inflated with the fragment's own layoutInflater, so
        // the inflater and container passed in here are not used.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A new adapter is created each time the view state is restored, so a recreated view gets
        // its own adapter and observer.
        adapter = createAdapter()
        with(viewBinding) {
            audioItemsList.layoutManager = LinearLayoutManager(context)
            audioItemsList.adapter = adapter
            adapter.registerAdapterDataObserver(
                ScrollToTopAfterSubmitDataObserver(
                    recyclerView = audioItemsList,
                    whenPositionStart = true
                )
            )
        }

        // The observer is tied to the view's lifecycle, and null states are skipped.
        audioGuideViewModel.viewStateData.observeSkipNull(
            lifecycleOwner = viewLifecycleOwner,
            onValue = ::onNewAudioGuideResponse
        )
        // The load request comes after the observer is registered, so the states it produces are
        // drawn with the adapter already in place.
        audioGuideViewModel.load(AudioGuidePreferences.activeTripId)
    }

    private fun createAdapter(): DifferentialListAdapter<AudioListView> {
        return DifferentialListAdapter(
            viewHolderManager = viewHolderManager,
            diffCallback = AudioGuideDiffCallback()
        ).also {
            // Listener ids 1, 3 and 5 all open the dialog for the row's item. Any other id is
            // ignored.
            it.setOnViewClicked { listener: Int, _: Int, entity: AudioListView ->
                // listener ids reported by the view holder manager
                when (listener) {
                    1 -> showDialog(entity.itemId)
                    3 -> showDialog(entity.itemId)
                    5 -> showDialog(entity.itemId)
                }
            }
        }
    }

    /**
     * Loading takes priority over error, and error over items. For example, a state with both
     * showLoading and showError set shows only the progress bar. Items reach the adapter only when
     * the list is not empty, so an empty result shows the empty text but leaves the earlier rows
     * in the adapter.
     */
    internal fun onNewAudioGuideResponse(audioGuideViewState: AudioGuideListViewState) {
        when {
            audioGuideViewState.showLoading -> {
                viewBinding.progress.showView()
                viewBinding.infoText.hideView()
            }

            audioGuideViewState.showError -> {
                viewBinding.progress.hideView()
                viewBinding.infoText.showView()
                with(viewBinding.infoText) {
                    text = getString(TRes.string.error_occurred)
                }
            }

            else -> {
                viewBinding.progress.hideView()
                if (audioGuideViewState.audioItems.isEmpty()) {
                    with(viewBinding.infoText) {
                        showView()
                        text = getString(TreespotRes.string.audioguide_is_empty)
                    }
                } else {
                    with(viewBinding.infoText) {
                        hideView()
                    }
                    // A new mutable copy is submitted, so the adapter does not hold the state's
                    // own list.
                    adapter.submitList(audioGuideViewState.audioItems.toMutableList())

                }
            }
        }
    }

    /**
     * The item id travels in a Bundle filled by putItemId. If the current destination has no such
     * action, navigate throws.
     */
    internal fun showDialog(itemId: ItemId) {
        findNavController().navigate(
            R.id.action_audioGuideFragment_to_feature_audio_dialog,
            Bundle().putItemId(itemId)
        )
    }
}
