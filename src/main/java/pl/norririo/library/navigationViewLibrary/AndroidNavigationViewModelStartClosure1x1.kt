/*
 * Maps each LocationState it receives with the view model's mapToMultiplatform extension and
 * passes the result to its newLocation.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.coroutineLocation.state.LocationState

internal class AndroidNavigationViewModelStartClosure1x1(
    private val viewModel: AndroidNavigationViewModel
) : suspend (LocationState) -> Unit {

    override suspend fun invoke(state: LocationState) {
        viewModel.newLocation(with(viewModel) { state.mapToMultiplatform() })
    }
}
