/*
 * One-off actions for the event screen: open the cumulative map under a policy, optionally with
 * navigation, or send analytics for an item.
 */
package pl.norririo.treespot.componentEvent.detail.viewData

import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId

sealed class EventDetailViewEffect {
    class OpenCumulativeMap(
        val policy: CumulativeMapPolicy,
        val openNavigation: Boolean
    ) : EventDetailViewEffect()

    class SendAnalytics(val id: ItemId, val name: String) : EventDetailViewEffect()
}
