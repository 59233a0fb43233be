/*
 * Shows the sign-up form, sends its four text fields to SignUpViewModel and draws the state that
 * comes back. Setup runs in onViewStateRestored: it observes stateData, collects eventsFlow
 * through eventCollector, registers a keyboard listener and wires up clicks and keys. renderView
 * toggles the loading, general-error and per-field error views. The keyboard listener is removed
 * in onDestroyView, and goToSignIn leaves with shared-element extras.
 */
package pl.norririo.treespot.featureUser.signUp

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
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.fadeIn
import pl.norririo.library.viewUtilsLibrary.fadeOut
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.onTextChanged
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignUpBinding
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewState
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider

class SignUpFragment : Fragment() {

    /**
     * Built on first access through lazyFragment from the fragment's layoutInflater; onCreateView
     * returns this root and does not use the inflater and container it is given.
     */
    private val viewBinding: FragmentUserSignUpBinding by lazyFragment { FragmentUserSignUpBinding.inflate(layoutInflater) }

    internal val userPanelProvider by ParentActivityDelegate<UserPanelProvider>()

    /**
     * Obtained through navGraphViewModel with the graph_login id rather than scoped to this
     * fragment.
     */
    private val viewModel: SignUpViewModel by navGraphViewModel(R.id.graph_login)

    private val portProvider by ParentActivityDelegate<UserPanelProvider>()

    /**
     * Keeps the registration handle so onDestroyView can remove it and setupKeyboardListener can
     * replace it.
     */
    private var keyboardUnregistrar: Unregistrar? = null

    val port: UserPanelPort
        get() = portProvider.port

    /**
     * These getters read the field text at the moment they are called; signUp passes all four to
     * the view model as they are.
     */
    val userLoginText: String
        get() = viewBinding.userLogin.text.toString()

    val passwordText: String
        get() = viewBinding.password.text.toString()

    val confirmPasswordText: String
        get() = viewBinding.confirmPassword.text.toString()

    val emailText: String
        get() = viewBinding.email.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The move transition animates the shared elements that come in with the navigation into
        // this fragment.
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Unregistering before the view is destroyed stops the listener from fading header views
        // after the view is gone.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    /**
     * All listeners and observers are attached here, after each view is created, and the observers
     * are tied to viewLifecycleOwner, so each view gets its own set.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupViewModel()
        setupKeyboardListener()
        setupClicks()
        with(viewBinding) {
            // Enter in the email field submits the form. Only ACTION_DOWN is handled, so the
            // matching key-up does not submit a second time. Other keys return false so normal
            // typing still works.
            email.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        signUp()
                        true
                    } else false
                } else false
            }

            // Typing in a field clears that field's error by setting it to an empty string.
            userLogin.onTextChanged { userLoginLayout.error = "" }
            password.onTextChanged { passwordLayout.error = "" }
            confirmPassword.onTextChanged { confirmPasswordLayout.error = "" }
            email.onTextChanged { emailLayout.error = "" }
        }
    }

    private fun setupClicks() {
        with(viewBinding) {
            signUpButton.onClick {
                signUp()
            }
            toSignInButton.onClick { goToSignIn() }
            cancel.onClick {
                // Cancel does not navigate; it asks the port from the parent activity to hide the
                // panel.
                port.hidePanel()
            }
        }
    }

    // Hides the header texts while the soft keyboard is open
    private fun setupKeyboardListener() = with(requireActivity()) {
        // Removes any earlier registration first, so repeated calls leave one listener rather than
        // stacking them.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(
            this,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    if (isOpen) {
                        viewBinding?.accountHeader?.fadeOut(makeGone = true)
                        viewBinding?.accountSubtitle?.fadeOut(makeGone = true)
                    } else {
                        viewBinding?.accountHeader?.fadeIn()
                        viewBinding?.accountSubtitle?.fadeIn()
                    }
                }
            })
    }

    private fun setupViewModel() {
        // observeSkipNull passes only non-null states to renderView.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the view lifecycle drops below STARTED and
            // resumes when it comes back.
            viewModel.eventsFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(
                    eventCollector(
                        accountFragment = this@SignUpFragment,
                    )
                )
        }
    }

    private fun goToSignIn() {
        // Each view is paired with its transitionName so the sign-in screen can animate from the
        // same button and fields.
        val extras = FragmentNavigatorExtras(
            viewBinding.signUpButton to viewBinding.signUpButton.transitionName,
            viewBinding.userLoginLayout to viewBinding.userLoginLayout.transitionName,
            viewBinding.passwordLayout to viewBinding.passwordLayout.transitionName,
        )

        // Navigates with no arguments and no navigation options, only the shared-element extras.
        findNavController().navigate(R.id.actionToSignedIn, null, null, extras)
    }

    private fun signUp() {
        viewModel.signUp(
            userLoginText = userLoginText,
            passwordText = passwordText,
            confirmPasswordText = confirmPasswordText,
            emailText = emailText
        )
    }

    /**
     * Only direct children of root are checked for error keys, so a TextInputLayout nested inside
     * another group, or one whose tag is not a String, keeps its current error.
     */
    private fun renderView(state: SignUpViewState) = with(viewBinding) {
        // While loading, the progress view replaces the sign-up button and the sign-in link is
        // disabled, so the form can't be sent twice.
        toSignInButton.isEnabled = !state.isLoading
        signUpProgress.setVisibilityBoolean(state.isLoading)
        signUpButton.setVisibilityBoolean(!state.isLoading)
        // A null error hides errorView, and its text is then set to null.
        errorView.setVisibilityBoolean(state.error != null)
        errorView.text = state.error?.getText(requireContext())
        // Form fields are tagged with the key of their error
        root.children.filterIsInstance<TextInputLayout>().forEach { layout ->
            (layout.tag as? String)?.let { errorKey ->
                layout.error = state.formErrors.getFor(errorKey)
            }
        }
    }
}
