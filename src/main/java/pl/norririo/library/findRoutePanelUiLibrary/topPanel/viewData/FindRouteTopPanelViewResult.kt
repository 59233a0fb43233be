/*
 * Turns each top-panel event into a new FindRouteTopPanelViewState. Every subclass of the sealed
 * result gets the previous state and returns a copy with its own change, and the old state's map
 * is never mutated. Label states live in a map keyed by label id. The shared helpers read one
 * label, failing on an unknown id, write one label into a fresh copy of the map, and compact
 * selected results toward the first labels. The search view is either NotVisible or Queering bound
 * to one label id, and several of the steps that change labels also hide it.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.searchLibrary.result.SearchResult

sealed class FindRouteTopPanelViewResult :
    ViewResult<FindRouteTopPanelViewState> {

    class SearchLabelsCreated(
        val ids: List<Int>,
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {
            // Replaces every existing label. Duplicate ids collapse into one entry, and the map
            // keeps the list order: [3, 1, 3] gives empty labels 3 then 1.
            val map = ids.associateWith { SearchLabelState() }
            return lastState.copy(
                states = map
            )
        }

    }

    class SearchViewAssociatedWith(
        val id: Int,
    ) : FindRouteTopPanelViewResult() {
        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {

            // Fails with NoSuchElementException when the id has no label, so the label must have
            // been created first.
            val labelState = getLabelState(id = id, lastState = lastState)

            // The selected result's query key takes priority, and the typed text is used only when
            // nothing is selected.
            val query = labelState.selectedResult?.queryKey ?: labelState.ongoingQuery

            val newSearchViewState = SearchViewState.Queering(
                connectedId = id,
                query = query,
            )

            return lastState.copy(
                searchViewState = newSearchViewState
            )
        }

    }

    class NewOngoingQueryOnLabel(
        val ongoingQuery: String?,
        val id: Int,
    ) : FindRouteTopPanelViewResult() {
        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {
            val labelState = getLabelState(id = id, lastState = lastState)
            val newState = labelState.copy(
                ongoingQuery = ongoingQuery
            )

            // Only this label is rewritten, and the search view stays as it was.
            val map = newStateMap(lastState.states, state = newState, id = id)

            return lastState.copy(
                states = map
            )
        }

    }

    class NewResults(
        private val results: List<SearchResult>,
    ) : FindRouteTopPanelViewResult() {
        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {
            // Results are attached only while a search view is open. If it was hidden in the
            // meantime, they are dropped and the state is returned unchanged.
            return lastState.searchViewState.let {
                if (it is SearchViewState.Queering) {
                    lastState.copy(
                        searchViewState = it.copy(
                            results = results,
                        )
                    )
                } else lastState
            }
        }

    }

    object HideSearch : FindRouteTopPanelViewResult() {
        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {
            return lastState.copy(
                searchViewState = SearchViewState.NotVisible
            )
        }

    }

    class ClearLabelAssociatedWith(
        val id: Int,
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {

            val labelState = getLabelState(id = id, lastState = lastState)

            val newState = labelState.copy(
                selectedResult = null,
                ongoingQuery = null,
            )
            // Clearing leaves a gap, so the labels are compacted. With labels 1, 2 and 3 holding
            // A, B and C, clearing 1 gives 1→B, 2→C and leaves 3 empty.
            return reorderLabels(
                lastState = lastState.copy(
                    states = newStateMap(
                        statesMap = lastState.states, state = newState, id = id
                    )
                )
            )

        }
    }

    class SwapLabels(
        val id: Int,
        val withId: Int,
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {

            // Both ids must exist. Swapping an id with itself leaves the map as it was.
            val labelState = getLabelState(id = id, lastState = lastState)
            val withState = getLabelState(id = withId, lastState = lastState)

            val map = lastState.states.toMutableMap()
            map[id] = withState
            map[withId] = labelState

            return lastState.copy(
                states = map
            )
        }

    }

    class RemoveLabel(
        private val id: Int,
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {

            val map = lastState.states.toMutableMap()
            // Removing an unknown id changes no label, but the search view is still hidden.
            map.remove(id)

            return lastState.copy(
                states = map,
                searchViewState = SearchViewState.NotVisible,
            )
        }

    }

    class AddNewLabel(
        private val labelId: Int,
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {
            val map = lastState.states.toMutableMap()
            // An id already in use is overwritten with an empty label and loses its result and
            // query.
            map[labelId] = SearchLabelState(null, null)

            return lastState.copy(
                states = map,
                searchViewState = SearchViewState.NotVisible,
            )
        }
    }

    class UpdateSearchView(
        val newState: SearchViewState.Queering
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState
        ): FindRouteTopPanelViewState {
            return lastState.copy(
                searchViewState = newState
            )
        }

    }

    class FindRoutePanelStateChanged(
        private val panelState: FindRoutePanelState?
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState
        ): FindRouteTopPanelViewState {
            return lastState.copy(
                panelState = panelState
            )
        }

    }

    class ResultSelected(
        val result: SearchResult,
        val id: Int,
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {
            // The label keeps its ongoing query next to the new result, and the search view is
            // closed in the same step.
            val labelState = getLabelState(id = id, lastState = lastState).copy(
                selectedResult = result,
            )

            val statesMap = newStateMap(lastState.states, state = labelState, id = id)
            return lastState.copy(
                states = statesMap,
                searchViewState = SearchViewState.NotVisible,
            )
        }

    }

    class ResultSelectedFromMap(
        val result: SearchNavigationResult,
        val firstSelectFromMapLabel: Map.Entry<Int, SearchLabelState>,
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {

            // The label state comes from the passed entry, not from lastState, so any change made
            // to that label after the entry was taken is overwritten. The search view is not
            // touched.
            val statesMap = newStateMap(
                lastState.states,
                state = firstSelectFromMapLabel.value.copy(selectedResult = result),
                id = firstSelectFromMapLabel.key
            )

            return lastState.copy(
                states = statesMap,
            )
        }

    }

    class LabelsStateChanged(
        val newStatesMap: Map<Int, SearchLabelState>,
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {
            // Replaces the whole label map, so keys missing from newStatesMap disappear.
            return lastState.copy(
                states = newStatesMap
            )
        }
    }

    class UserLocationResult(
        val locationResult: SearchNavigationResult.Location,
    ) : FindRouteTopPanelViewResult() {

        override fun toViewState(
            lastState: FindRouteTopPanelViewState,
        ): FindRouteTopPanelViewState {

            val newStates = lastState.states.toMutableMap()

            // Reads from the old map and writes to the copy. Every label holding MyLocation gets
            // the new location, and other labels keep their results.
            lastState.states
                .filter {
                    it.value.selectedResult is SearchNavigationResult.Location.MyLocation
                }
                .forEach { entry ->
                    newStates[entry.key] = entry.value.copy(
                        selectedResult = locationResult
                    )
                }

            return lastState.copy(
                states = newStates
            )
        }

    }

    protected fun getLabelState(
        id: Int,
        lastState: FindRouteTopPanelViewState,
    ): SearchLabelState {
        // getValue throws NoSuchElementException for an id that is not in the map.
        return lastState.states.getValue(id)
    }

    protected fun newStateMap(
        statesMap: Map<Int, SearchLabelState>,
        state: SearchLabelState,
        id: Int,
    ): Map<Int, SearchLabelState> {
        // Copies the map so the previous state is never changed. An id not yet present is added.
        val map = statesMap.toMutableMap()
        map[id] = state
        return map
    }

    // Moves the labels that have a selected result to the first positions, keeping their order.
    protected fun reorderLabels(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {

        // The filter keeps the iteration order of states, and that order decides which label
        // receives which result.
        val resultsOnlyStates = lastState.states
            .filter { it.value.selectedResult != null }

        val results = resultsOnlyStates.values.toList()

        // Every label is emptied first, so labels without a selection lose any ongoing query as
        // well.
        val stateWithoutResults = lastState.states.map {
            it.key to it.value.copy(
                selectedResult = null,
                ongoingQuery = null,
            )
        }

        // The i-th label in map order gets the i-th collected result together with its query. Once
        // the results run out, getOrNull yields null and the rest stay empty. Keys never move;
        // only their contents do.
        val newStatesWithResults = stateWithoutResults.mapIndexed { index, pair ->
            val result = results.getOrNull(index)
            pair.first to pair.second.copy(
                selectedResult = result?.selectedResult,
                ongoingQuery = result?.ongoingQuery,
            )
        }

        return lastState.copy(
            states = newStatesWithResults.toMap(),
        )

    }

}
