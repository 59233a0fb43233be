/*
 * A mutable holder for one bus_flag row, which BusFlagConverter fills.
 */
package pl.norririo.treespot.publicTransportRepository.busFlag

import pl.norririo.library.baseEntity.Entity

data class BusFlagDb(
    override var id: Int = 0,
    var code: String = "",
    var description: String = ""
) : Entity(id)
