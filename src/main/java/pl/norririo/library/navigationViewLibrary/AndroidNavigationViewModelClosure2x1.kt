package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState

// Hands every navigation state on to the controller, which the navigation service renders.
internal class AndroidNavigationViewModelClosure2x1(
    private val viewModel: AndroidNavigationViewModel
) : FlowCollector<NavigationViewState> {

    override suspend fun emit(value: NavigationViewState) {
        viewModel.navigationController.setState(value)
    }
}
