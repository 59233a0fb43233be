package pl.norririo.library.navigationViewLibrary.service.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState

/**
 * Link between the navigation screen and the foreground [pl.norririo.library.navigationViewLibrary.service.NavigationService]:
 * the screen hands on its state, the service asks to close the navigation, the screen asks to close the service.
 */
interface NavigationController {

    /** Emits when the service is to stop. */
    val closeServiceResult: Flow<Boolean>

    /** Emits when the navigation is to be closed (e.g. from the notification). */
    val closeNavigationResult: Flow<Boolean>

    /** The last navigation state, rendered by the service's notification. */
    val stateFlow: StateFlow<NavigationViewState>

    fun closeService()

    fun closeNavigation()

    suspend fun setState(state: NavigationViewState)
}
