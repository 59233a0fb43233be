/*
 * Emits ShowNotificationPermissionRequiredInfo on the view model's mutableAndroidViewEvent each
 * time it is invoked with a CoroutineScope.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.CoroutineScope

internal class AndroidNavigationViewModelStartClosure1x2(
    private val viewModel: AndroidNavigationViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.ShowNotificationPermissionRequiredInfo)
    }
}
