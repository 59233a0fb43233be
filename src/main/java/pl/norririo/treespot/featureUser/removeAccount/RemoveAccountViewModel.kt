/*
 * Runs account removal in the view model's scope and turns its result into exactly one effect for
 * the screen. Effects pass through EventFlow and are exposed read-only as effectFlow.
 */
package pl.norririo.treespot.featureUser.removeAccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.featureUser.account.manager.UserManager

class RemoveAccountViewModel(
	private val userManager: UserManager,
) : ViewModel() {

	private val eventChannel = EventFlow<RemoveAccountViewEffect>()

	val effectFlow: Flow<RemoveAccountViewEffect> = eventChannel.asFlow()

	/**
	 * Each call starts its own coroutine, cancelled with the view model; the returned Job lets a
	 * caller await or cancel it.
	 */
	fun removeAccount(): Job = viewModelScope.launch {
		userManager.removeAccount()
			.onSuccess {
				eventChannel.emitEvent(RemoveAccountViewEffect.AccountRemoved)
			}
			.onFailure {
				eventChannel.emitEvent(RemoveAccountViewEffect.Error)
			}
	}
}
