/*
 * Copies the "is_in_planner" boolean into the planner attribute with putIsInPlanner, but only when
 * it is present; a null value leaves primitives unchanged.
 */
package pl.norririo.treespot.componentEvent.detail

import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

internal object EventDetailViewModelLoadRelatedPlacesClosure1x1x1 : (PrimitivesModifier) -> Unit {

    override fun invoke(primitives: PrimitivesModifier) {
        val isInPlanner = primitives.getNullableBoolean("is_in_planner")
        if (isInPlanner != null) primitives.putIsInPlanner(isInPlanner)
    }
}
