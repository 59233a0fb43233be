/*
 * Collects a flow of booleans and passes each value to the activity's renderNavigationState.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import kotlinx.coroutines.flow.FlowCollector

internal class MainMapFeatureActivityOnCreateClosure5x1(private val activity: MainMapFeatureActivity) :
	FlowCollector<Boolean> {
	override suspend fun emit(value: Boolean) {
		activity.renderNavigationState(value)
	}
}
