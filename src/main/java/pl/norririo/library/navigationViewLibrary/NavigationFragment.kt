/*
 * Runs the turn-by-turn navigation screen. It inflates a view binding, wires its panels to a
 * shared view model, and turns the model's states and one-off events into view updates, sounds and
 * speech. In onViewStateRestored it starts four flow collections on the view lifecycle and
 * registers the click and window-inset handlers. Events go through resolveEvent and
 * resolveAndroidEvent, and states go through render. On success, the NavigationState extension
 * drives the panels, the keep-screen-on flag and the start or stop of NavigationService.
 * speechWidget is created in onViewStateRestored, so every path that speaks relies on that call
 * having run first.
 */
package pl.norririo.library.navigationViewLibrary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.androidUtilsLibrary.isLandscape
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.updateLayoutParams as updateViewLayoutParams
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.library.navigationEngine.viewModel.viewData.sound.SoundType
import pl.norririo.library.navigationViewLibrary.databinding.FragmentNavigationRouteBinding
import pl.norririo.library.navigationViewLibrary.dialog.ReverseRouteDialog
import pl.norririo.library.navigationViewLibrary.extensions.dontKeepScreenOn
import pl.norririo.library.navigationViewLibrary.extensions.keepScreenOn
import pl.norririo.library.navigationViewLibrary.service.NavigationService
import pl.norririo.library.navigationViewLibrary.sound.SoundWidget
import pl.norririo.library.navigationViewLibrary.sound.SpeechWidget
import pl.norririo.library.navigationViewLibrary.sound.playArrivedAtAttractionSound
import pl.norririo.library.navigationViewLibrary.sound.playAttractionCloseSound
import pl.norririo.library.navigationViewLibrary.sound.playBackOnRouteSound
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.longToast
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import java.util.Locale

class NavigationFragment : Fragment() {

    /**
     * Created on first access through lazyFragment; onCreateView returns its root, and every other
     * method reaches the views through this same binding.
     */
    internal val binding by lazyFragment {
        FragmentNavigationRouteBinding.inflate(layoutInflater)
    }

    /**
     * Koin's sharedViewModel scopes the model to the host activity, so it is shared with other
     * fragments of that activity rather than owned by this one.
     */
    internal val model by sharedViewModel<AndroidNavigationViewModel>()

    /**
     * Guards initScreenOn so the window flag is set only once while navigating; releaseScreenOn
     * resets it so the next Navigating state sets the flag again.
     */
    private var keepScreenOn = false

    /**
     * lateinit: touching it before onViewStateRestored assigns it throws, and resolveEvent, render
     * and onDestroyView all use it.
     */
    private lateinit var speechWidget: SpeechWidget

    /**
     * True means the "navigation finished" message may still be spoken. Finished speaks it once
     * and clears the flag, so repeated Finished states stay silent until a Navigating or
     * OutOfRoute state sets it again.
     */
    private var speakNavigationFinished = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A new SpeechWidget is built each time view state is restored, so it matches the current
        // view rather than a previous one.
        speechWidget = SpeechWidget()
        binding.apply {
            // The top panel's callbacks forward panel switches and attraction taps straight to the
            // model; the attraction view gets the model's arrival delay and a close callback.
            navigationTopPanel.initView(lifecycleScope, { model.changeNavigationPanel(it) }, { model.moveCameraToAttraction(it) })
            attractionView.initView(model.arrivedAtAttractionsDelay) { model.closeAttractionPopup() }
        }
        // flowWithLifecycle uses STARTED by default: collection is cancelled when the view
        // lifecycle drops below STARTED and restarts from the flow's current output when it
        // returns.
        viewLifecycleOwner.lifecycleScope.launch {
            model.androidStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(NavigationFragmentOnViewStateRestoredClosure4x1(this@NavigationFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            model.androidViewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(NavigationFragmentOnViewStateRestoredClosure5x1(this@NavigationFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            model.stateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(NavigationFragmentOnViewStateRestoredClosure6x1(this@NavigationFragment))
        }
        // Unlike the three above, this uses launchWhenCreated on the view lifecycle, so events are
        // still collected after onStop. That is why resolveEvent checks isResumed before showing
        // popups.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.eventFlow.collect(NavigationFragmentOnViewStateRestoredClosure7x1(this@NavigationFragment))
        }
        binding.bottomStatusBar.apply {
            onCloseClick {
                model.showCloseDialog()
            }
            onShowRouteClick { model.showFullRoute() }
            // The dialog's confirm action is attached in onAttachFragment rather than here, so it
            // is also re-attached when the system recreates the dialog.
            onReverseRouteClick {
                ReverseRouteDialog()
                    .show(childFragmentManager, "REVERSE_ROUTE_DIALOG")
            }
        }
        binding.centerCamera.onClick { model.resetNavigationCamera() }
        // Places views below the status bar and above the navigation bar. For example, with a 24
        // px top inset in portrait, turnBackInfo and attractionView get a top margin of 24 +
        // dip(200); in landscape it is 24 + dip(16). The insets are returned unconsumed.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.navigationTopPanel.mainView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            binding.turnBackInfo.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = if (!requireContext().isLandscape)
                    insets.systemWindowInsetTop + dip(200)
                else
                    insets.systemWindowInsetTop + dip(16)
            }
            binding.attractionView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = if (!requireContext().isLandscape)
                    insets.systemWindowInsetTop + dip(200)
                else
                    insets.systemWindowInsetTop + dip(16)
            }
            // The bottom spacer inside the status bar takes exactly the bottom inset as its
            // height.
            binding.bottomStatusBar.bottomMargin.updateViewLayoutParams<ViewGroup.LayoutParams> {
                height = insets.systemWindowInsetBottom
            }
            // The center-camera button is only lifted above the bottom inset in landscape; in
            // portrait its margin is left as laid out.
            if (requireContext().isLandscape)
                binding.centerCamera.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insets.systemWindowInsetBottom + dip(16)
                }
            insets
        }
        // Tapping the current or the next instruction both ask the model to move to that
        // instruction's position.
        binding.navigationTopPanel.addInstructionClickListener {
            model.moveToPosition(it)
        }
        binding.navigationTopPanel.addNextInstructionClickListener {
            model.moveToPosition(it)
        }
        binding.turnBackInfo.onClick { binding.turnBackInfo.hideView() }
    }

    override fun onResume() {
        super.onResume()
        // setFocused and setUnfocused are paired with onResume and onPause, so the model sees
        // focus only while the fragment is resumed.
        model.setFocused()
    }

    override fun onPause() {
        super.onPause()
        model.setUnfocused()
    }

    /**
     * Runs for every attached child; only a ReverseRouteDialog gets a confirm handler, which
     * reverses the route through the model.
     */
    @Suppress("DEPRECATION")
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is ReverseRouteDialog)
            childFragment.setOnConfirmClick {
                model.reverseRoute()
            }
    }

    /**
     * LocalPush is only printed. PlaySound handles three SoundType values and ignores the rest. A
     * voice message joins its texts with the default ", " separator, so ["Turn left", "100 m"] is
     * spoken as "Turn left, 100 m" in the locale of model.localeTag. The arrival popup and
     * going-backwards hint are dropped unless the fragment is resumed.
     */
    internal fun resolveEvent(viewEvent: NavigationViewEvent) {
        when (viewEvent) {
            is NavigationViewEvent.LocalPush -> println("Local push ${viewEvent.texts.joinToString { it.get(requireContext()) }}")
            is NavigationViewEvent.PlaySound -> {
                when (viewEvent.type) {
                    SoundType.BackOnRoute -> playBackOnRouteSound()
                    SoundType.AttractionClose -> playAttractionCloseSound()
                    SoundType.ArrivedAtAttraction -> playArrivedAtAttractionSound()
                    else -> Unit
                }
            }
            is NavigationViewEvent.VoiceAssistantMessage -> {
                val command = viewEvent.texts.joinToString { it.get(requireContext()) }
                speechWidget.speak(
                    requireContext(),
                    Locale.forLanguageTag(model.localeTag),
                    command
                )
            }
            is NavigationViewEvent.ShowArrivedAtAttractions ->
                if (isResumed)
                    lifecycleScope.launchWhenCreated(NavigationFragmentResolveEventClosure2(viewEvent, this))
            NavigationViewEvent.ShowGoingBackwards -> if (isResumed) binding.turnBackInfo.showView()
            else -> Unit
        }
    }

    /**
     * These events only toggle views, forward the user position to the top panel, free
     * text-to-speech or show a toast; unlisted events are ignored.
     */
    internal fun resolveAndroidEvent(viewEvent: AndroidNavigationEvent) {
        when (viewEvent) {
            AndroidNavigationEvent.HidePlacePopup -> binding.attractionView.hidePopup()
            AndroidNavigationEvent.ShowResetCameraButton -> binding.centerCamera.showView()
            AndroidNavigationEvent.HideResetCameraButton -> binding.centerCamera.hideView()
            is AndroidNavigationEvent.NewUserLocation -> {
                binding.navigationTopPanel.onNewLocation(viewEvent.position)
            }
            AndroidNavigationEvent.ReleaseTextToSpeech -> speechWidget.releaseTextToSpeech()
            AndroidNavigationEvent.ShowNotificationPermissionRequiredInfo -> longToast(R.string.notification_permission_denied)
            else -> Unit
        }
    }

    /**
     * Progress is rendered only for LocationState.Success, and Success with a null navigationState
     * changes nothing. NoPermission gets its own panel, and every other location state shows the
     * no-location panel.
     */
    internal fun render(navigationViewState: NavigationViewState, locale: Locale) {
        when (navigationViewState.locationState) {
            is LocationState.Success -> navigationViewState.navigationState?.render(locale)
            LocationState.NoPermission -> renderNoLocationPermission()
            LocationState.Disabled -> renderNoLocation()
            LocationState.NoLocation -> renderNoLocation()
            else -> renderNoLocation()
        }
    }

    /**
     * Navigating starts sounds, keeps the screen on, re-arms the finished announcement, prepares
     * text-to-speech and renders. It also starts NavigationService if it is not running, but only
     * when location permission is granted. Finished announces once, asks the model to release
     * speech after a delay and clears the screen flag. It then renders the finished panels, clears
     * sounds and stops the service. Every branch ends by refreshing the reverse-route button.
     */
    private fun NavigationState.render(locale: Locale) {
        when (this) {
            is NavigationState.Navigating -> {
                SoundWidget.start(requireContext())
                initScreenOn()
                speakNavigationFinished = true
                speechWidget.initTextToSpeech(requireContext(), locale)
                renderNavigating(this)
                if (!NavigationService.isRunning())
                    lifecycleScope.launchWhenCreated {
                        if (model.hasLocationPermission())
                            NavigationService.startService(requireContext())
                    }
            }
            NavigationState.Finished -> {
                if (speakNavigationFinished) {
                    val message =
                        requireContext().getString(pl.norririo.library.treespotTranslationsLibrary.R.string.navigation_finished)
                    speechWidget.speak(requireContext(), Locale.forLanguageTag(model.localeTag), message)
                    speakNavigationFinished = false
                }
                // Release is delayed through the model, so the message spoken just above is not
                // cut off by an immediate release.
                model.releaseTextToSpeechAfterDelay()
                releaseScreenOn()
                renderNavigationFinished()
                SoundWidget.clear()
                NavigationService.stopService(requireContext())
            }
            is NavigationState.OutOfRoute -> {
                speakNavigationFinished = true
                renderOutOfRoute(this)
            }
        }
        prepareReverseButton()
    }

    private fun renderNoLocationPermission() {
        binding.navigationTopPanel.renderNoLocationPermission()
        binding.bottomStatusBar.renderPanelDisabled()
    }

    private fun renderNoLocation() {
        binding.navigationTopPanel.renderNoLocation()
        binding.bottomStatusBar.renderPanelDisabled()
    }

    private fun prepareReverseButton() {
        if (model.canRouteBeReversed)
            binding.bottomStatusBar.showReverseRouteButton()
        else
            binding.bottomStatusBar.hideReverseRouteButton()
    }

    private fun renderNavigating(navigationState: NavigationState.Navigating) {
        // The panel choice is read from the android state flow's current value rather than passed
        // in. With no current navigation, the top panel gets an empty trace.
        val currentPanel = (model.androidStateFlow.value).currentPanel
        binding.navigationTopPanel.renderNavigating(
            navigationState,
            currentPanel,
            model.currentNavigation?.routeForNavigation?.trace ?: listOf()
        )
        binding.bottomStatusBar.renderNavigating(navigationState)
    }

    private fun renderOutOfRoute(navigationState: NavigationState.OutOfRoute) {
        binding.navigationTopPanel.renderOutOfRoute(navigationState)
        binding.bottomStatusBar.renderPanelDisabled()
    }

    private fun renderNavigationFinished() {
        binding.navigationTopPanel.renderNavigationFinished()
        binding.bottomStatusBar.renderNavigationFinished()
    }

    private fun initScreenOn() {
        if (!keepScreenOn) {
            activity?.window?.keepScreenOn()
            keepScreenOn = true
        }
    }

    /**
     * Unlike initScreenOn, this clears the window flag unconditionally, even if it was never set.
     */
    private fun releaseScreenOn() {
        activity?.window?.dontKeepScreenOn()
        keepScreenOn = false
    }

    override fun onDestroyView() {
        // Sounds and speech are released with the view so they do not keep playing after the
        // screen is gone.
        super.onDestroyView()
        SoundWidget.clear()
        speechWidget.releaseTextToSpeech()
    }
}
