package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

// Each result turns the last Android state into the next one.
internal class AndroidNavigationViewModelClosure1x2(
    private val viewModel: AndroidNavigationViewModel
) : FlowCollector<AndroidNavigationViewResult> {

    override suspend fun emit(value: AndroidNavigationViewResult) {
        viewModel.mutableStateFlow.value = value.toViewState(viewModel.mutableStateFlow.value)
    }
}
