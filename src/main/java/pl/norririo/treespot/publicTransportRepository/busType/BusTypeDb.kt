/*
 * Mutable bus_type record filled field by field by BusTypeConverter; defaults remain for any
 * column the cursor lacks.
 */
package pl.norririo.treespot.publicTransportRepository.busType

import pl.norririo.library.baseEntity.Entity
import pl.norririo.treespot.publicTransportCommon.busLine.model.FormOfTransport

data class BusTypeDb(
    override var id: Int = 0,
    var parentId: Int = 0,
    var name: String = "",
    var bus: FormOfTransport =  FormOfTransport.BUS,
    var nightly: Boolean = false,
): Entity(id)
