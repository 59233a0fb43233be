/*
 * Bridges navigation state and close requests between callers and observers. closeService and
 * closeNavigation each launch on GlobalScope to emit a true event on their own event flow, so they
 * return without suspending. setState pushes a NavigationViewState into a StateFlow that keeps
 * only the latest value and starts from a default NavigationViewState().
 */
package pl.norririo.library.navigationViewLibrary.service.controller

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.traseo.core.architecture.EventFlow

@Suppress("EXPERIMENTAL_API_USAGE")
class AppNavigationController : NavigationController {

    private val mutableCloseServiceResult = EventFlow<Boolean>()
    override val closeServiceResult: Flow<Boolean> = mutableCloseServiceResult.asFlow()

    private val mutableCloseNavigationResult = EventFlow<Boolean>()
    override val closeNavigationResult: Flow<Boolean> = mutableCloseNavigationResult.asFlow()

    private val mutableStateFlow = MutableStateFlow(NavigationViewState())
    /**
     * Observers get a read-only StateFlow, so only setState can change the state.
     */
    override val stateFlow = mutableStateFlow as StateFlow<NavigationViewState>


    override fun closeService() {
        GlobalScope.launch {
            mutableCloseServiceResult.emitEvent(true)
        }
    }

    override fun closeNavigation() {
        GlobalScope.launch {
            mutableCloseNavigationResult.emitEvent(true)
        }
    }

    override suspend fun setState(state: NavigationViewState) {
        mutableStateFlow.emit(state)
    }
}
