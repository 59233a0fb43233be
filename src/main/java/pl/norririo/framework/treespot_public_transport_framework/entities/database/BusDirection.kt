/*
 * Row for one bus line direction; the stop names sit outside the constructor, so equality and copy
 * ignore them.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities.database

import pl.norririo.library.baseEntity.Entity

data class BusDirection(
    override var id: Int = 0,
    var busLineId: Int = 0,
    var parentId: Int? = 0,
    var name: String = "",
    var firstBusStopId: Int = 0,
    var lastBusStopId: Int = 0
) : Entity(id) {

    var firstStopName: String = ""

    var lastStopName: String = ""

    /**
     * The default parentId is 0, not null, so a direction built with defaults is not a main
     * direction.
     */
    fun isMainDirection(): Boolean = parentId == null
}
