package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.treespot.guideCommon.item.putIsInPlanner
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

// Keeps in each trip whether it is in the favourites.
internal object TripListViewModelLoadItemsTripsClosure : (PrimitivesModifier) -> Unit {
    override fun invoke(modifier: PrimitivesModifier) {
        modifier.getNullableBoolean("is_in_planner")?.let { modifier.putIsInPlanner(it) }
    }
}
