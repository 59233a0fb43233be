/*
 * A collector that passes each map view event to the fragment's renderEvent and suspends until
 * that call returns.
 */
package pl.norririo.treespot.featureQuest.game.map

import kotlinx.coroutines.flow.FlowCollector

internal class QuestGameMapFragmentOnViewCreatedClosure1x1(
    private val fragment: QuestGameMapFragment
) : FlowCollector<QuestGameMapViewEvent> {
    override suspend fun emit(value: QuestGameMapViewEvent) {
        fragment.renderEvent(value)
    }
}
