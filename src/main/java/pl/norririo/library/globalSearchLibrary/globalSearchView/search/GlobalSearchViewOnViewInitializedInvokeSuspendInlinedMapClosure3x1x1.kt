/*
 * Flow that, for each item of the wrapped flow, re-renders the search view's state and then emits
 * null. Its collectors learn only that a render happened.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GlobalSearchViewOnViewInitializedInvokeSuspendInlinedMapClosure3x1x1<ITEM>(
    private val stateFlow: Flow<ITEM>,
    private val globalSearchView: GlobalSearchView<ITEM>
) : Flow<Nothing?> {

    override suspend fun collect(collector: FlowCollector<Nothing?>) {
        stateFlow.collect {
            globalSearchView.renderState()
            collector.emit(null)
        }
    }
}
