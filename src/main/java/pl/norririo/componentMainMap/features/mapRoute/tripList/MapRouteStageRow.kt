/*
 * Pairs a trip with a mutable selection flag, naming the row after the trip.
 */
package pl.norririo.componentMainMap.features.mapRoute.tripList

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class MapRouteStageRow(
    val trip: AppTrip,
    var isSelected: Boolean
) : IdentifiableEntity, Named {

    override val name get() = trip.name

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Identity ignores isSelected: rows match by trip id only.
        return (other as? MapRouteStageRow)?.trip?.id == trip.id
    }
}
