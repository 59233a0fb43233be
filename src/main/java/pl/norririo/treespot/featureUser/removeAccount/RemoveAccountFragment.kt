/*
 * Shows the account-removal screen and relays its button press to the view model, then reacts to
 * the one-off effects the view model emits. The view model lives in the login graph's store, so it
 * outlives this fragment's view. Effects are collected only while the view lifecycle is at least
 * STARTED. On success the screen toasts, pops the back stack past the user account screen and
 * opens sign-in through the parent activity's panel. On failure it only shows a generic error
 * toast.
 */
package pl.norririo.treespot.featureUser.removeAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentRemoveAccountBinding
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.library.translationsLibrary.R as TranslationsLibraryR
import pl.norririo.treespot.commonModel.R as CommonModelR

class RemoveAccountFragment : Fragment() {

	/**
	 * Resolved from the hosting activity, which must implement UserPanelProvider.
	 */
	private val panelProvider by ParentActivityDelegate<UserPanelProvider>()

	/**
	 * Inflated with no parent view, so the framework attaches the root returned from onCreateView.
	 */
	private val viewBinding by lazyFragment { FragmentRemoveAccountBinding.inflate(layoutInflater) }

	// Scoped to the login navigation graph so it is shared across its destinations
	private val viewModel by createViewModelLazy(
		RemoveAccountViewModel::class,
		{ findNavController().getViewModelStoreOwner(R.id.graph_login).viewModelStore },
		factoryProducer = { KoinViewModelFactory(null, null) },
	)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		super.onCreateView(inflater, container, savedInstanceState)

		return viewBinding.root
	}

	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)

		// Launched on each view creation in the view's own scope, so a collector from an earlier
		// view is cancelled together with that view.
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.effectFlow
				.flowWithLifecycle(viewLifecycleOwner.lifecycle)
				.collect { renderEffect(it) }
		}

		viewBinding.removeAccount.onClick { viewModel.removeAccount() }
	}

	private fun renderEffect(effect: RemoveAccountViewEffect) {
		when (effect) {
			RemoveAccountViewEffect.AccountRemoved -> {
				toast(CommonModelR.string.account_removed)

				// The inclusive flag removes userAccountFragment as well as every destination
				// above it, including this screen.
				findNavController().popBackStack(R.id.userAccountFragment, true)

				panelProvider.userPanel.openSignIn()
			}
			RemoveAccountViewEffect.Error -> {
				toast(TranslationsLibraryR.string.error_occurred)
			}
		}
	}
}
