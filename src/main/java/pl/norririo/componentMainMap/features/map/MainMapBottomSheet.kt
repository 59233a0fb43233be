/*
 * Drives a FrameLayout's BottomSheetBehavior and tracks whether the sheet is hidden. The hidden
 * flag is saved through SavedStateRegistry under one key so it survives recreation. setup restores
 * or defaults the state and registers the provider, while show fades in and half-expands the sheet
 * and hide collapses and fades it out.
 */
package pl.norririo.componentMainMap.features.map

import android.os.Bundle
import android.widget.FrameLayout

import androidx.savedstate.SavedStateRegistry

import com.google.android.material.bottomsheet.BottomSheetBehavior

import pl.norririo.library.viewUtilsLibrary.fadeIn
import pl.norririo.library.viewUtilsLibrary.fadeOut

class MainMapBottomSheet(private val bottomSheet: FrameLayout) {

    private val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
    /**
     * Starts true, so the first show() runs even before setup.
     */
    private var isHidden = true

    private val key = "bottomSheet"

    fun setup(savedInstanceState: SavedStateRegistry) {
        // Null when nothing was saved, as on a first launch, which selects the default hidden
        // state.
        val restoredState = savedInstanceState.consumeRestoredStateForKey(key)
        if (restoredState == null) {
            setDefaultState()
        } else {
            restoreState(restoredState)
        }

        // The provider reads isHidden when state is saved, so later show and hide calls are
        // reflected.
        savedInstanceState.registerSavedStateProvider(key) {
            Bundle().apply {
                putBoolean("hidden", isHidden)
            }
        }
    }

    private fun restoreState(restoredState: Bundle) {
        behavior.isFitToContents = false
        // With fit-to-contents off, the half-expanded height is 0.465 of the parent's height.
        behavior.halfExpandedRatio = 0.465f
        if (restoredState.getBoolean("hidden")) {
            hide()
        } else {
            show()
        }
    }

    private fun setDefaultState() {
        behavior.isFitToContents = false
        behavior.halfExpandedRatio = 0.465f
        hide()
    }

    /**
     * Assigns the state only when it differs.
     */
    private fun BottomSheetBehavior<*>.toHalfExpanded() {
        if(state != BottomSheetBehavior.STATE_HALF_EXPANDED) {
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }

    private fun BottomSheetBehavior<*>.toCollapsed() {
        if(state != BottomSheetBehavior.STATE_COLLAPSED) {
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun show() {
        // show does nothing when already visible, but hide has no such guard and always collapses
        // and fades out.
        if (isHidden.not()) return

        // Cancels any running fade before fading in again.
        bottomSheet.clearAnimation()
        bottomSheet.fadeIn()
        behavior.toHalfExpanded()
        isHidden = false
    }

    fun hide() {
        behavior.toCollapsed()
        bottomSheet.fadeOut()
        isHidden = true
    }
}
