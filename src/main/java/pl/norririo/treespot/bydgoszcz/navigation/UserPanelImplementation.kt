/*
 * Drives a bottom-sheet user panel. Each open call first points the view model at a screen and
 * then expands the sheet. On a fresh start, onStart hides the sheet and clears the view model
 * state whenever the sheet becomes hidden. A finished sign-in either emits its request code on
 * loggedInFlow through the given scope or shows the account screen.
 */
package pl.norririo.treespot.bydgoszcz.navigation

import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import pl.norririo.library.viewUtilsLibrary.views.bottomSheet.expandSheet
import pl.norririo.library.viewUtilsLibrary.views.bottomSheet.hideSheet
import pl.norririo.library.viewUtilsLibrary.views.bottomSheet.isCollapsed
import pl.norririo.library.viewUtilsLibrary.views.bottomSheet.isHidden
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

class UserPanelImplementation(
    private val bottomSheet: View,
    private val viewModel: UserPanelViewModel,
    private val coroutineScope: CoroutineScope
) : UserPanel, UserPanelPort {

    private val mutableLoggedInFlow = EventFlow<RequestCode>()
    override val loggedInFlow: Flow<RequestCode> = mutableLoggedInFlow.asFlow()

    /**
     * Resolved lazily on first use, and BottomSheetBehavior.from throws if the view has no
     * BottomSheetBehavior in its layout params.
     */
    private val behavior by lazy { BottomSheetBehavior.from(bottomSheet) }

    override fun isPanelVisible(): Boolean {
        // Any state other than hidden or collapsed, such as expanded or dragging, counts as
        // visible.
        return !behavior.isHidden() && !behavior.isCollapsed()
    }

    override val userPanelViewModel = viewModel

    fun onStart(savedInstanceState: Bundle?) {
        setupBottomSheet(savedInstanceState)
    }

    private fun setupBottomSheet(savedInstanceState: Bundle?) {
        // Only on a fresh start: after a restore, the sheet keeps its restored state and no
        // clearing callback is added.
        if (savedInstanceState == null) {
            // Posted to the view's queue instead of being called right away, so the hide is
            // applied after the current pass.
            bottomSheet.post { behavior.hideSheet() }
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        viewModel.clearState()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    override fun openSignIn(requestCode: RequestCode?) {
        userPanelViewModel.goToSignIn(requestCode = requestCode)
        behavior.expandSheet()
    }

    override fun openSignUp(requestCode: RequestCode?) {
        userPanelViewModel.goToSignUp(requestCode = requestCode)
        behavior.expandSheet()
    }

    override fun openAccount() {
        userPanelViewModel.goToUserAccount(popOtherViews = true)
        behavior.expandSheet()
    }

    override fun openDeleteAccount() {
        userPanelViewModel.goToDeleteAccount()
        behavior.expandSheet()
    }

    /**
     * Logged-in users get the account screen. Everyone else gets sign-in with no pending request.
     */
    override fun open() {
        if (userPanelViewModel.isLoggedIn) {
            openAccount()
        } else {
            openSignIn(requestCode = null)
        }
    }

    override fun close() {
        hidePanel()
    }

    override fun hidePanel() {
        behavior.hideSheet()
    }

    override fun successfullyLoggedIn(requestCode: RequestCode?) {
        // A non-null code is emitted in a coroutine so collectors can resume the original request.
        // Only a null code falls through to the account screen.
        requestCode?.let { request ->
            coroutineScope.launch { mutableLoggedInFlow.emitEvent(request) }
        } ?: userPanelViewModel.goToUserAccount(popOtherViews = true)
    }
}
