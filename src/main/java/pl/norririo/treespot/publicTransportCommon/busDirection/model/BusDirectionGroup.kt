/*
 * Collects the directions of one bus line, and treats two groups as the same entity when their bus
 * lines share an id.
 */
package pl.norririo.treespot.publicTransportCommon.busDirection.model

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLine

data class BusDirectionGroup(
    val busLine: BusLine,
    val busDirections: List<BusDirection>
) : IdentifiableEntity {

    /**
     * The directions list is ignored here.
     */
    override fun equalsById(other: IdentifiableEntity) = (other as? BusDirectionGroup)?.busLine?.id == busLine.id
}
