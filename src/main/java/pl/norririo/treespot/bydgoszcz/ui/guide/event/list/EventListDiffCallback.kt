/*
 * Compares AppEvent items for list diffing: items match by event id, contents match only when
 * planner status matches, and the change payload carries the new planner status.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.guideCommon.item.getIsInPlanner

class EventListDiffCallback : DefaultItemCallback<AppEvent>() {

    override fun areItemsTheSame(
        first: AppEvent,
        second: AppEvent
    ): Boolean {

        val firstId = first.event.id
        val secondId = second.event.id

        return firstId == secondId
    }

    /**
     * Only planner status is compared, so other changes to an event count as equal contents, and
     * two events with null attributes also match.
     */
    override fun areContentsTheSame(first: AppEvent, second: AppEvent): Boolean {


        val firstIsInPlanner = first.event.attributes?.getIsInPlanner()
        val secondIsInPlanner = second.event.attributes?.getIsInPlanner()

        return firstIsInPlanner == secondIsInPlanner
    }

    /**
     * The payload is a one-element list, for example [true], or [null] when the new event has no
     * attributes.
     */
    override fun getChangePayload(
        oldItem: AppEvent,
        newItem: AppEvent
    ): Any? {
        val newIsInPlanner = newItem.event.attributes?.getIsInPlanner()

        return mutableListOf(newIsInPlanner)
    }
}
