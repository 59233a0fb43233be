/*
 * Flow collector that passes every app-level find-route top panel event to the activity's
 * resolveEvent overload taking that type.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelEvent

internal class MainMapFeatureActivityOnCreateClosure4x1(
	private val activity: MainMapFeatureActivity
) : FlowCollector<AppFindRouteTopPanelEvent> {
	override suspend fun emit(value: AppFindRouteTopPanelEvent) {
		activity.resolveEvent(value)
	}
}
