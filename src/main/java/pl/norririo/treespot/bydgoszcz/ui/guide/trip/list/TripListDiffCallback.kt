/*
 * Matches AppTrip items by trip id for list diffing, treats matched trips as unchanged unless
 * their planner flag differs, and sends the new flag as payload.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.trip.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.getIsInPlanner

class TripListDiffCallback : DefaultItemCallback<AppTrip>() {

    override fun areItemsTheSame(
        first: AppTrip,
        second: AppTrip
    ): Boolean {
        return first.trip.id == second.trip.id
    }

    override fun areContentsTheSame(
        first: AppTrip,
        second: AppTrip
    ): Boolean {
        return (first.trip.attributes?.getIsInPlanner() == second.trip.attributes?.getIsInPlanner())
    }

    override fun getChangePayload(
        oldItem: AppTrip,
        newItem: AppTrip
    ): Any? {
        // A one-element list, holding null when the new trip has no attributes.
        return mutableListOf(
            newItem.trip.attributes?.getIsInPlanner()
        )
    }
}
