package pl.norririo.treespot.publicTransportCommon.busLine.model

import kotlinx.serialization.Serializable

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.publicTransportCommon.busType.BusType
import pl.norririo.treespot.treespotCommon.baseItem.Named

/**
 * A public transport line (bus or tram) of [busType], e.g. "2" or "N1".
 */
@Serializable
data class BusLine(
    val id: BusLineId,
    override val name: String,
    val busType: BusType,
    val comment: String,
) : IdentifiableEntity, Named {
    override fun equalsById(other: IdentifiableEntity) = (other as? BusLine)?.id == id
}
