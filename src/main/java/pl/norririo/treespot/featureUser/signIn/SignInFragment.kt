/*
 * Drives a sign-in form inside a user panel. Text fields and buttons send the credentials to a
 * view model obtained for the login navigation graph, and the fragment redraws itself from that
 * view model's state flow. All wiring runs in onViewStateRestored, once the binding's view exists:
 * state collection, keyboard visibility, clicks, the Enter key and text-change listeners.
 * Navigation leads to sign-up with shared elements, to password restore, or closes the panel
 * through the parent activity's provider.
 */
package pl.norririo.treespot.featureUser.signIn

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.evanesceView
import pl.norririo.library.viewUtilsLibrary.fadeIn
import pl.norririo.library.viewUtilsLibrary.fadeOut
import pl.norririo.library.viewUtilsLibrary.hideKeyboard
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.onTextChanged
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignInBinding
import pl.norririo.treespot.featureUser.requestCode.getRequestCode
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewState
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider

class SignInFragment : Fragment() {
    private val viewBinding by lazyFragment { FragmentUserSignInBinding.inflate(layoutInflater) }

    private val viewModel by navGraphViewModel<SignInViewModel>(R.id.graph_login)

    private val portProvider by ParentActivityDelegate<UserPanelProvider>()
    /**
     * Read through the provider on each access; only the cancel button uses it, to hide the panel.
     */
    private val port get() = portProvider.port

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The move transition animates shared views into place when this fragment is entered with
        // shared elements.
        sharedElementEnterTransition =
            TransitionInflater.from(context).inflateTransition(android.R.transition.move)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Listeners are tied to viewLifecycleOwner or to the recreated views, so they are set up
        // again for each new view.
        setupViewModel()
        setupKeyboardListener()
        setupClicks()
        setupPasswordKeyboard()
        setupTextChanged()
    }


    private fun setupViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view lifecycle is at least STARTED, so no
            // rendering happens while the view is stopped or after it is destroyed.
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }
    }

    private fun setupTextChanged() {
        // Any edit in either field hides the general error message; per-field errors stay until
        // the next state arrives.
        viewBinding.password.onTextChanged { viewBinding.errorView.evanesceView() }
        viewBinding.userLogin.onTextChanged { viewBinding.errorView.evanesceView() }
    }

    private fun setupPasswordKeyboard() {
        // Pressing Enter (key code 66) in the password field submits the form
        viewBinding.password.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == 66) {
                // Only ACTION_DOWN triggers, so one key press sends one request rather than one
                // for down and another for up; returning true consumes the key.
                signIn()
                true
            } else {
                false
            }
        }
    }

    private fun setupClicks() {
        viewBinding.signInButton.onClick { signIn() }
        viewBinding.toSignUpButton.onClick { goToSignUp() }
        viewBinding.forgotPasswordButton.onClick { findNavController().navigate(R.id.action_signInFragment_to_restorePasswordFragment) }
        viewBinding.cancel.onClick { port.hidePanel() }
    }

    private fun signIn() {
        val userLogin = viewBinding.userLogin.text.toString()
        val userPassword = viewBinding.password.text.toString()
        // The request code comes from the fragment arguments and is null when there are no
        // arguments.
        viewModel.signIn(userLogin, userPassword, arguments?.getRequestCode())
        requireActivity().hideKeyboard(viewBinding.userLoginLayout)
        requireActivity().hideKeyboard(viewBinding.passwordLayout)
    }


    private fun setupKeyboardListener() {
        KeyboardVisibilityEvent.setEventListener(
            requireActivity(),
            viewLifecycleOwner,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    try {
                        if (isOpen) {
                            // The header and subtitle are nullable bindings, so these calls are
                            // skipped where the layout lacks them; removing them from layout frees
                            // space while the keyboard is open.
                            viewBinding.accountHeader?.fadeOut(makeGone = true)
                            viewBinding.accountSubtitle?.fadeOut(makeGone = true)
                        } else {
                            viewBinding.accountHeader?.fadeIn()
                            viewBinding.accountSubtitle?.fadeIn()
                        }
                    } catch (_: Throwable) {
                    }
                }
            }
        )
    }

    private fun goToSignUp() {
        // Each view is paired with its own transitionName, so the sign-up destination must use the
        // same names for the views to animate across.
        val shares = FragmentNavigatorExtras(
            viewBinding.signInButton to viewBinding.signInButton.transitionName,
            viewBinding.userLoginLayout to viewBinding.userLoginLayout.transitionName,
            viewBinding.passwordLayout to viewBinding.passwordLayout.transitionName,
        )
        val navController = findNavController()
        navController.navigate(R.id.actionToSignedUp, null, null, shares)
    }


    /**
     * Maps one state onto the whole screen. For example, an input layout tagged "password" gets
     * formErrors.getFor("password"). Only direct children of the root are searched, and layouts
     * without a String tag are left unchanged.
     */
    private fun renderViewState(viewState: SignInViewState) {
        // While loading, the navigation buttons are disabled and the sign-in button is swapped for
        // the progress indicator, so a request cannot be sent twice.
        viewBinding.toSignUpButton.isEnabled = !viewState.isLoading
        viewBinding.forgotPasswordButton.isEnabled = !viewState.isLoading
        viewBinding.signInProgress.setVisibilityBoolean(viewState.isLoading)
        viewBinding.signInButton.setVisibilityBoolean(!viewState.isLoading)
        viewBinding.errorView.apply {
            setVisibilityBoolean(viewState.error != null)
            // With no error the text becomes null and the view is hidden.
            text = viewState.error?.getText(requireContext())
        }
        // Each input layout's tag names the form field whose error it shows
        viewBinding.root.children.filterIsInstance<TextInputLayout>().forEach {
            (it.tag as? String)?.let { id -> it.error = viewState.formErrors.getFor(id) }
        }
    }


}
