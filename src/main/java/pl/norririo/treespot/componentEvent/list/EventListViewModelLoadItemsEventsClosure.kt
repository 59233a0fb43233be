/*
 * Copies the is_in_planner value read from a row into the item's planner attribute.
 */
package pl.norririo.treespot.componentEvent.list

import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

// Keeps whether each event is in the planner (favourites).
internal object EventListViewModelLoadItemsEventsClosure : (PrimitivesModifier) -> Unit {

    override fun invoke(primitives: PrimitivesModifier) {
        val isInPlanner = primitives.getNullableBoolean("is_in_planner")
        // A null value leaves the attribute unset instead of writing false.
        if (isInPlanner != null) primitives.putIsInPlanner(isInPlanner)
    }
}
