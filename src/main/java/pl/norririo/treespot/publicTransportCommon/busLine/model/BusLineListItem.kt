/*
 * Models the rows of a bus line list as either headers or line items, each tagged with its view
 * type and able to compare identity with another row.
 */
package pl.norririo.treespot.publicTransportCommon.busLine.model

import pl.norririo.library.baseEntity.IdentifiableEntity

sealed class BusLineListItem private constructor(val type: BusLineViewType): IdentifiableEntity{
    class BusLineItem(val busLine: BusLine): BusLineListItem(BusLineViewType.ITEM){
        /**
         * Items match only another item with the same bus line id, so any header gives false.
         */
        override fun equalsById(other: IdentifiableEntity) = (other as? BusLineItem)?.busLine?.id == busLine.id
    }

    class BusLineHeader(val formOfTransport: FormOfTransport, val busTypeName: String): BusLineListItem(BusLineViewType.HEADER){
        /**
         * Headers match when both transport form and type name are equal, and any non-header gives
         * false.
         */
        override fun equalsById(other: IdentifiableEntity) = (other as? BusLineHeader)?.let {
            it.formOfTransport == formOfTransport && it.busTypeName == busTypeName
        } ?: false
    }
}
