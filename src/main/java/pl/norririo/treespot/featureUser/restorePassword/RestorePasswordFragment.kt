/*
 * Shows a password-restore form: the send button passes the typed email to a view model scoped to
 * the login navigation graph, and cancel asks the parent activity's port to hide the panel. Two
 * coroutines tied to the view lifecycle collect the view model's event and loading flows and show
 * error text, success text or a progress indicator. Typing in the email field or starting a load
 * hides both messages, so an old result is not left on screen.
 */
package pl.norririo.treespot.featureUser.restorePassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.onTextChanged
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentRestorePasswordBinding
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider

class RestorePasswordFragment : Fragment() {

    /**
     * The root built here is what onCreateView returns, so the inflater and container it receives
     * go unused.
     */
    private val viewBinding by lazyFragment { FragmentRestorePasswordBinding.inflate(layoutInflater) }

    private val portProvider by ParentActivityDelegate<UserPanelProvider>()

    /**
     * Resolved through the provider on each access, so the parent activity must implement
     * UserPanelProvider whenever cancel is tapped.
     */
    val port: UserPanelPort get() = portProvider.port

    private val viewModel: RestorePasswordViewModel by navGraphViewModel(R.id.graph_login)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Listeners are attached after super has restored view state, so restored email text does
        // not hide messages.
        setupClicks()
        viewBinding.email.onTextChanged {
            viewBinding.errorView.hideView()
            viewBinding.successView.hideView()
        }

        setupViewModel()
    }

    private fun setupClicks() {
        viewBinding.sendButton.onClick {
            // The raw text is sent untrimmed, and the view model decides whether it is empty.
            viewModel.restorePassword(viewBinding.email.text.toString())
        }
        viewBinding.cancel.onClick {
            port.hidePanel()
        }
    }

    private fun setupViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle defaults to STARTED, so events are collected only while the view
            // is at least started.
            viewModel.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect{
                    when(it){
                        is RestorePasswordViewEvent.Error -> {
                            viewBinding.errorView.showView()
                            viewBinding.errorView.text = getString(TranslationsR.string.error_occurred)
                        }
                        is RestorePasswordViewEvent.EmptyEmail -> {
                            viewBinding.errorView.showView()
                            viewBinding.errorView.text =
                                getString(TranslationsR.string.email_field_cannot_be_empty)
                        }
                        is RestorePasswordViewEvent.ErrorText -> {
                            viewBinding.errorView.showView()
                            // The message from the event is shown as is, without a string
                            // resource.
                            viewBinding.errorView.text = it.message
                        }
                        is RestorePasswordViewEvent.SentSuccessfully -> {
                            viewBinding.successView.showView()
                            viewBinding.successView.text =
                                getString(TranslationsR.string.sending_completed)
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadingViewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    // True means a request is running, so messages from an earlier attempt are
                    // hidden until it finishes.
                    if (it) {
                        viewBinding.sendProgress.showView()
                        viewBinding.errorView.hideView()
                        viewBinding.successView.hideView()
                    }else{
                        viewBinding.sendProgress.hideView()
                    }
                }
        }
    }
}
