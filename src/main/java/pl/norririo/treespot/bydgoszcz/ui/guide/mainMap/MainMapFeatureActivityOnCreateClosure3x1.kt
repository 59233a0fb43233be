/*
 * Flow collector that passes every find-route top panel view event straight to the activity's
 * resolveEvent overload for that type.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent

internal class MainMapFeatureActivityOnCreateClosure3x1(
	private val activity: MainMapFeatureActivity
) : FlowCollector<FindRouteTopPanelViewEvent> {
	override suspend fun emit(value: FindRouteTopPanelViewEvent) {
		activity.resolveEvent(value)
	}
}
