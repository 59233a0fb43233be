/*
 * Mutable bus line row; defaults on every field let it start from just an id and be filled field
 * by field afterwards.
 */
package pl.norririo.treespot.publicTransportRepository.busLine

import pl.norririo.library.baseEntity.Entity
import pl.norririo.treespot.publicTransportCommon.busLine.model.FormOfTransport

data class BusLineDb(
    override var id: Int = 0,
    var name: String = "",
    var typeId: Int = 0,
    var comment: String = "",
    var formOfTransport: FormOfTransport = FormOfTransport.BUS,
    var nightly: Boolean = false
) : Entity(id)
