/*
 * Lets a list differ match places by id, treat them as changed only when their planner flag
 * differs, and send the new flag as the change payload.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.getIsInPlanner

class AppPlaceDiffCallback : DefaultItemCallback<AppPlace>() {

    override fun areItemsTheSame(
        first: AppPlace,
        second: AppPlace
    ): Boolean {
        return first.place.id == second.place.id
    }

    override fun areContentsTheSame(
        oldItem: AppPlace,
        newItem: AppPlace
    ): Boolean {
        // Other fields are ignored here, so a change elsewhere alone does not mark the item as
        // changed.
        return oldItem.place.attributes?.getIsInPlanner() == newItem.place.attributes?.getIsInPlanner()
    }

    override fun getChangePayload(oldItem: AppPlace, newItem: AppPlace): Any? {
        // A one-element list, holding null when attributes is null.
        return mutableListOf(
            newItem.place.attributes?.getIsInPlanner()
        )
    }
}
