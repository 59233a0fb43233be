/*
 * Holds one departure time as hour and minute strings, with no separate id field.
 */
package pl.norririo.treespot.publicTransportCommon.busTime.model

import pl.norririo.library.baseEntity.IdentifiableEntity

data class BusHour(
    val hour: String,
    val minute: String,
) : IdentifiableEntity {
    /**
     * Two entries count as the same item only when both hour and minute match.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return other is BusHour &&
                other.hour == hour &&
                other.minute == minute
    }
}
