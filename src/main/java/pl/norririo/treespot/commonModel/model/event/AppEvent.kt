/*
 * Wraps an Event so it can be placed on a map: event and placement members delegate to it, and
 * position and hasPosition are read from the event on each access.
 */
package pl.norririo.treespot.commonModel.model.event

import pl.norririo.treespot.commonModel.map.MappableItem
import pl.norririo.treespot.guideCommon.event.BasePositionableEvent
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

data class AppEvent(
    val event: Event
) : BasePositionableEvent by event,
    Placementable by event,
    MappableItem {

    override val position get() = event.position

    override val hasPosition get() = event.hasPosition

    /**
     * Identity rests solely on the wrapped event, so equal events give equal wrappers and equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppEvent) return false

        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        return event.hashCode()
    }
}
