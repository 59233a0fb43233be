/*
 * Wraps a Trip and forwards the BasePositionableItem members to it through Kotlin delegation.
 */
package pl.norririo.treespot.commonModel.model.trip

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.trip.Trip

data class AppTrip(
    val trip: Trip
) : BasePositionableItem by trip {
    /**
     * An AppTrip matches by id whatever its wrapped trip matches.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return trip.equalsById(other)
    }
}
