package pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription

import pl.norririo.library.findRoutePanelUiLibrary.queryLabel.FindRouteQueryLabel
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState

/**
 * A [FindRoutePanelDataDescription] laid onto the panel's labels: label id to its new state, in the labels' order.
 */
internal class FindRoutePanelViewDescription(
    val stateMap: Map<Int, SearchLabelState>
) {

    companion object {

        /**
         * The first label gets the start, the last one the destination, the labels between get the stops in turn
         * (a label without a stop is left empty).
         */
        fun from(
            dataDescription: FindRoutePanelDataDescription,
            labels: List<FindRouteQueryLabel>
        ): FindRoutePanelViewDescription {
            val stateMap = labels.mapIndexed { index, label ->
                val result = when (index) {
                    0 -> dataDescription.start
                    labels.lastIndex -> dataDescription.destination
                    else -> dataDescription.stops.getOrNull(index - 1)
                }
                label.id to SearchLabelState(selectedResult = result)
            }.toMap()
            return FindRoutePanelViewDescription(stateMap)
        }
    }
}
