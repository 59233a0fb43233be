/*
 * Pairs a map POI with a mutable selection flag; equalsById compares only POI identifiers, so rows
 * for one POI match whatever isSelected holds.
 */
package pl.norririo.componentMainMap.features.mapRoute.poiList

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class MapRoutePoiRow(val poi: MapPoi, var isSelected: Boolean) : IdentifiableEntity,
    Named {
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? MapRoutePoiRow)?.poi?.identifier == poi.identifier
    }

    override val name get() = poi.name
}
