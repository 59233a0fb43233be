package pl.norririo.treespot.componentEvent.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Implemented by the screens that show recommended events: opens an event or the list of events.
 */
interface RecommendedEventsPort {

    fun startEventDetail(itemId: ItemId)

    fun openEvents()
}
