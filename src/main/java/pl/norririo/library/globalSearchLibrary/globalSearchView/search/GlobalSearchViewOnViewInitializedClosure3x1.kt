/*
 * Supplies the body of a flow that, on collection, reads the view's resultFlow, wraps it in two
 * per-view closures and forwards every item downstream.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach

internal class GlobalSearchViewOnViewInitializedClosure3x1<ITEM>(
    private val globalSearchView: GlobalSearchView<ITEM>
) : suspend (FlowCollector<Nothing?>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Nothing?>) {
        // results update the state first, then get mapped for the view
        val stateFlow = globalSearchView.resultFlow
            .onEach(GlobalSearchViewOnViewInitializedStateFlowClosure3x1x1(globalSearchView))
        val collector = GlobalSearchViewOnViewInitializedInvokeSuspendInlinedMapClosure3x1x1(
            stateFlow,
            globalSearchView
        )

        // onEach is lazy, so nothing runs until this call; emitAll then suspends until the wrapped
        // flow completes or is cancelled.
        flowCollector.emitAll(collector)
    }
}
