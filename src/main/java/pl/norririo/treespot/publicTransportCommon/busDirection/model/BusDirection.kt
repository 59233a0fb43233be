/*
 * Models one direction of a bus line, which may sit under a parent direction and has nullable
 * first and last stops; equalsById matches on id only.
 */
package pl.norririo.treespot.publicTransportCommon.busDirection.model

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLine
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class BusDirection(
    val id: BusDirectionId,
    val busLine: BusLine,
    val parentId: BusDirectionId? = null,
    override val name: String,
    val firstBusStop: BusStop?,
    val lastBusStop: BusStop?
) : IdentifiableEntity, Named {

    /**
     * True only when parentId is null, as it is when the default is left in place.
     */
    val isMainDirection: Boolean
        get() = parentId == null

    /**
     * A non-BusDirection argument becomes null through the safe cast, which never equals id, so
     * the result is false.
     */
    override fun equalsById(other: IdentifiableEntity) = (other as? BusDirection)?.id == id
}
