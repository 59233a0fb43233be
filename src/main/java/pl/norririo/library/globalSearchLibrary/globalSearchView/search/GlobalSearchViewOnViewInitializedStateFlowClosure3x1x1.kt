/*
 * Suspending callback that passes each item it receives to the search view's updateState.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

internal class GlobalSearchViewOnViewInitializedStateFlowClosure3x1x1<ITEM>(
    private val globalSearchView: GlobalSearchView<ITEM>
) : suspend (ITEM) -> Unit {

    override suspend fun invoke(item: ITEM) {
        globalSearchView.updateState(item)
    }
}
