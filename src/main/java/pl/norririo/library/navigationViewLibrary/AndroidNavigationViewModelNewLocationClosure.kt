/*
 * Turns a captured location state into a suspend function that, when invoked, emits a
 * NewUserLocation view event.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.location.state.LocationState

internal class AndroidNavigationViewModelNewLocationClosure(
    private val locationState: LocationState,
    private val viewModel: AndroidNavigationViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused; a Success state sends its position, and every other state sends null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableAndroidViewEvent.emitEvent(
            AndroidNavigationEvent.NewUserLocation(
                if (locationState is LocationState.Success) locationState.location.position else null
            )
        )
    }
}
