/*
 * Collects main map feature events from a flow and hands each one, in emission order, to the
 * activity's resolveEvent.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent

internal class MainMapFeatureActivityOnCreateClosure2x1(
	private val activity: MainMapFeatureActivity
) : FlowCollector<MainMapFeatureEvent> {
	override suspend fun emit(value: MainMapFeatureEvent) {
		activity.resolveEvent(value)
	}
}
