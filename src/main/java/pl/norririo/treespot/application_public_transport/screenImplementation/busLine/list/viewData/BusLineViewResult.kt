/*
 * Turns each stage of a bus line request into a new BusLineViewState by copying the previous one.
 * Each result sets exactly one of the three status flags to true and leaves every field it does
 * not name unchanged.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLine
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineListItem

sealed class BusLineViewResult : ViewResult<BusLineViewState> {

    object Loading : BusLineViewResult() {
        /**
         * Keeps the previous busLinesItems and requestFailure, so old items remain in the state
         * while a reload runs.
         */
        override fun toViewState(lastState: BusLineViewState): BusLineViewState {
            return lastState.copy(
                isLoading = true,
                isSuccess = false,
                isFailure = false
            )
        }
    }

    class Success(private val busLines: List<BusLine>) : BusLineViewResult() {
        override fun toViewState(lastState: BusLineViewState): BusLineViewState {
            val busLinesItems = mutableListOf<BusLineListItem>()
            // groupBy keeps its keys in order of first appearance. For example, lines A (bus, id
            // 1), B (tram, id 2) and C (bus, id 1) give: bus header, A, C, tram header, B.
            val linesWithGroupedByType = busLines.groupBy { it.busType }
            // One header per distinct bus type id, followed by the lines of that type
            linesWithGroupedByType.keys.distinctBy { it.id }.forEach {
                busLinesItems.add(BusLineListItem.BusLineHeader(it.formOfTransport, it.name))
                busLinesItems.addAll(
                    busLines
                        .filter { busLine -> busLine.busType == it }
                        .map { busLine -> BusLineListItem.BusLineItem(busLine) }
                )
            }

            // An empty busLines list gives an empty item list but still sets isSuccess. A
            // requestFailure from an earlier Failure is not cleared.
            return lastState.copy(
                isLoading = false,
                isSuccess = true,
                isFailure = false,
                busLinesItems = busLinesItems
            )
        }
    }

    class Failure(private val requestFailure: RequestFailure) : BusLineViewResult() {
        override fun toViewState(lastState: BusLineViewState): BusLineViewState {
            // busLinesItems is left as it was, so items from an earlier Success stay in the state
            // alongside the failure.
            return lastState.copy(
                isLoading = false,
                isSuccess = false,
                isFailure = true,
                requestFailure = requestFailure,
            )
        }
    }

}
