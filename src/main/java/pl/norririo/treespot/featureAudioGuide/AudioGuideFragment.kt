/*
 * Runs the audio guide screen. When the view state is restored, it marks the trip passed in the
 * arguments as active, starts the location service, and loads the streaming view model for the
 * active trip. It then opens a dialog for each new-audio effect while the view is started. Both
 * view models come from navGraphViewModel keyed on the feature_audio_guide graph. Dialog callbacks
 * are wired in onAttachFragment: the reset dialog clears the trip history and streaming state, and
 * the new-audio dialog starts listening. The location service started here is stopped in
 * onDestroy.
 */
package pl.norririo.treespot.featureAudioGuide

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.audioManagerLibrary.service.AudioGuideLocationService
import pl.norririo.library.audioManagerLibrary.service.AudioGuidePreferences
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureAudioGuide.databinding.FragmentAudioguideBinding
import pl.norririo.treespot.featureAudioGuide.dialog.NewAudioDialog
import pl.norririo.treespot.featureAudioGuide.dialog.ResetDialog
import pl.norririo.treespot.featureAudioGuide.list.AudioGuideListViewModel
import pl.norririo.treespot.featureAudioGuide.moduleConfiguration.AudioGuideSettings
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId

class AudioGuideFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentAudioguideBinding.inflate(layoutInflater) }
    internal val audioGuideStreamingViewModel: AudioGuideStreamingViewModel by navGraphViewModel(R.id.feature_audio_guide)
    private val audioGuideViewModel: AudioGuideListViewModel by navGraphViewModel(R.id.feature_audio_guide)
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val appNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        changeStatusBarColorToBlack()

        // A trip id in the arguments replaces the stored active trip. Without one, the previously
        // saved activeTripId stays and is the one loaded below.
        val oldTripId = arguments?.getItemId()
        if (oldTripId != null) AudioGuidePreferences.activeTripId = oldTripId.rawValue

        // This runs on every view restore, while the stop call happens only in onDestroy, so
        // recreating the view calls startService again.
        AudioGuideLocationService.startService(requireContext(), AudioGuideSettings.audioGuideOrderType)

        viewLifecycleOwner.lifecycleScope.launch {
            // Effects are collected only while the view is at least STARTED. Collection restarts
            // each time the view returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                audioGuideStreamingViewModel.newAudioEffect.collect {
                    // Navigating only from audioGuideFragment keeps an effect that arrives while
                    // another destination, such as the dialog itself, is current from firing an
                    // action that destination lacks.
                    if (findNavController().currentDestination?.id == R.id.audioGuideFragment)
                        findNavController().navigate(
                            R.id.action_audioGuideFragment_to_feature_audio_dialog,
                            Bundle().putItemId(it.itemId)
                        )
                }
            }
        }

        // This must come after the preference update above so that a trip id from the arguments is
        // the one loaded.
        audioGuideStreamingViewModel.load(AudioGuidePreferences.activeTripId)

        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            val bottomAppBarHeight = viewBinding.bottomAppBar.measuredHeight
            val contentLayout = viewBinding.contentLayout
            val layoutParams = contentLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = bottomAppBarHeight
            contentLayout.layoutParams = layoutParams

            val bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.tripListBottomSheet)
            // The peek height stacks the bottom system inset, the bar height and dip(112). For
            // example, an inset of 48, a bar of 168 and dip(112) of 336 give 552.
            bottomSheetBehavior.peekHeight =
                insets.systemWindowInsetBottom + bottomAppBarHeight + dip(112)
            // The insets are returned as they are rather than consumed.
            insets
        }
        prepareBottomAppBar()
    }

    @Suppress("DEPRECATION")
    private fun changeStatusBarColorToBlack() {
        // On API 30 and above, only the light-status-bar appearance bit is set, giving dark status
        // bar icons. Below that, systemUiVisibility is overwritten with that single flag, which
        // clears any other flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
        viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_reset)
            .setOnMenuItemClickListener {
                ResetDialog().show(childFragmentManager, "RESET_AUDIO_GUIDE_DIALOG")
                return@setOnMenuItemClickListener true
            }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // The callbacks are assigned when each dialog attaches, so a dialog restored by the child
        // fragment manager gets them again.
        when (childFragment) {
            is ResetDialog -> {
                // The trip history for the active trip is cleared first, then the streaming state
                // is reset.
                childFragment.resetAudioGuide = {
                    audioGuideViewModel.resetAudioGuideHistory(
                        tripId = AudioGuidePreferences.activeTripId
                    )
                    audioGuideStreamingViewModel.resetState()
                }
            }
            is NewAudioDialog -> {
                // Confirming the new-audio dialog starts playback through the shared streaming
                // view model.
                childFragment.playNewAudio = { audioGuideStreamingViewModel.startListening() }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The service started during view restore is stopped only when the fragment itself is
        // destroyed, not when its view is destroyed.
        AudioGuideLocationService.stopService(requireActivity())
    }
}
