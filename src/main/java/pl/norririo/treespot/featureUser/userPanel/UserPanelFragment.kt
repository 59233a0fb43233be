/*
 * Hosts the user panel and routes events from two view models into destinations of a nested
 * NavController that is found in the activity. The parent activity supplies a port that owns the
 * panel view model, the panel's visibility and the handling of sign-in results. The sign-in view
 * model is stored in the login graph's store, so it is shared by every destination inside that
 * graph. Once view state is restored, the fragment sets up back handling, applies the top inset
 * and collects both event flows, all tied to the view lifecycle.
 */
package pl.norririo.treespot.featureUser.userPanel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.insets.activityInsets
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserPanelBinding
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewEvent

class UserPanelFragment : Fragment() {

    private val viewBinding: FragmentUserPanelBinding by lazyFragment { FragmentUserPanelBinding.inflate(layoutInflater) }

    /**
     * Resolved from the parent activity; port and model are re-read through it on every access,
     * not cached.
     */
    private val portProvider: UserPanelProvider by ParentActivityDelegate()
    private val port: UserPanelPort get() = portProvider.port
    private val model: UserPanelViewModel get() = port.userPanelViewModel
    /**
     * Looked up on each access, so it needs an attached activity whose layout contains the panel's
     * host fragment.
     */
    private val controller: NavController get() = requireActivity().findNavController(R.id.user_panel_host_fragment)

    // Scoped to the login graph of the panel's own nav controller
    val signInViewModel: SignInViewModel by createViewModelLazy(
        SignInViewModel::class,
        { controller.getViewModelStoreOwner(R.id.graph_login).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The empty destination means the panel shows nothing, so it is hidden again after a
        // restore.
        if (controller.currentDestination?.id == R.id.emptyFrag) port.hidePanel()

        // Temporarily disables the callback so the activity handles the back press itself
        fun passBackEventDown(callback: OnBackPressedCallback) {
            // Disabling first keeps the dispatcher from calling this same callback again, which
            // would recurse; re-enabling restores panel handling.
            callback.isEnabled = false
            requireActivity().onBackPressed()
            callback.isEnabled = true
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // With the panel visible and at most three back stack entries, a pop returns to the
            // panel's base, so the panel is also hidden; with four entries a press only pops to
            // three. A hidden panel leaves back handling to the activity.
            if (port.isPanelVisible() && controller.currentBackStack.value.size <= 3) controller.popBackStack().also { port.hidePanel() }
            else if (port.isPanelVisible() && controller.currentBackStack.value.size > 3) controller.popBackStack()
            else passBackEventDown(this)
        }

        val root = requireView()
        activityInsets.observeSkipNull(viewLifecycleOwner) {
            // The top margin follows the system window top inset, so the panel sits below the
            // status bar; null insets are skipped.
            root.layoutParams = (root.layoutParams as MarginLayoutParams).apply { topMargin = it.systemWindowInsetTop }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops while the view lifecycle is below STARTED and resumes when it
            // returns.
            signInViewModel.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    when (it) {
                        is SignInViewEvent.SignedIn -> successfullyLogged(it.requestCode)
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            model.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    when (it) {
                        is UserPanelEvent.GoToSignIn -> goToSignIn(it.requestCode)
                        is UserPanelEvent.GoToSignUp -> goToSignUp(it.requestCode)
                        is UserPanelEvent.GoToUserAccount -> goToUserAccount(it.popOtherViews)
                        UserPanelEvent.GoToDeleteAccount -> goToDeleteAccount()
                        // Resets the sign-in view model that lives in the login graph's store.
                        UserPanelEvent.ClearState -> signInViewModel.clearState()
                    }
                }
        }
    }
    internal fun goToUserAccount(popOtherViews: Boolean) {
        // The pop variant of the action is chosen when other views should be removed from the
        // stack.
        val action = if (popOtherViews) R.id.actionToUserAccountPop else R.id.actionToUserAccount
        controller.navigate(action)
    }
    internal fun goToDeleteAccount() {
        controller.navigate(R.id.actionToDeleteAccount)
    }
    private fun goToSignUp(code: RequestCode?) {
        // The request code, which may be null, travels as the destination's arguments.
        controller.navigate(R.id.actionToSignedUp, RequestCode.inBundle(code))
    }
    private fun goToSignIn(code: RequestCode?) {
        controller.navigate(R.id.actionToSignedIn, RequestCode.inBundle(code))
    }
    fun successfullyLogged(requestCode: RequestCode?) {
        // The sign-in result and its request code are passed on to the activity's port.
        port.successfullyLoggedIn(requestCode)
    }
}
