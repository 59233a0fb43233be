/*
 * Immutable serializable record of one bus stop; its position needs LatLngAltSerializer to pass
 * through kotlinx.serialization, and identity checks for IdentifiableEntity rest on the BusStopId
 * alone, not on the other fields.
 */
package pl.norririo.treespot.publicTransportCommon.busStop.model

import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

@Serializable
data class BusStop(
    val id: BusStopId,
    override val name: String,
    @Serializable(with = LatLngAltSerializer::class) override val position: LatLngAlt,
    val groupId: Int?,
    val onDemand: Boolean,
    val street: String,
    val variants: List<String>,
) : IdentifiableEntity, Named, Positionable {
    /**
     * Matches only another BusStop with an equal id; any other entity type gives false, because
     * the as? cast yields null and a BusStopId never equals null.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return this.id == (other as? BusStop)?.id
    }
}
