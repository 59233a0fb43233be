package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import kotlinx.coroutines.CoroutineScope

/**
 * Optionally loads the default (empty query) results before moving the search view to the given label.
 */
internal class FindRouteTopPanelViewModelMoveSearchViewToClosure(
    private val shouldLoadDefaultResults: Boolean,
    private val viewModel: FindRouteTopPanelViewModel,
    private val ongoingQuery: String?,
    private val id: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldLoadDefaultResults) {
            viewModel.resultsChannel.emit(
                viewModel.searchEngine.query("")
            )
        }
        viewModel.doMoveSearchViewToLabel(ongoingQuery, id)
    }

}
