/*
 * On each Boolean collected, closes the navigation model and then sends a CloseNavigation view
 * event.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

internal class AndroidNavigationViewModelClosure3x1(
    private val viewModel: AndroidNavigationViewModel
) : FlowCollector<Boolean> {

    /**
     * The value itself is ignored, so false and true both lead to closing.
     */
    override suspend fun emit(value: Boolean) {
        viewModel.closeNavigationModel()
        viewModel.mutableAndroidViewEvent.emitEvent(AndroidNavigationEvent.CloseNavigation)
    }
}
