/*
 * Describes a named place with a position and a radius, serializable through custom serializers
 * for its distance and coordinate types.
 */
package pl.norririo.treespot.guideCommon.location

import kotlinx.serialization.Serializable

import pl.norririo.library.units.distance.serializer.DistanceMetersSerializer
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

@Serializable
data class Location(
    val id: Int,
    override val name: String,
    @Serializable(with = DistanceMetersSerializer::class)
    val radius: Distance,
    @Serializable(with = LatLngAltSerializer::class)
    override val position: LatLngAlt,
) : Named, Positionable, IdentifiableEntity {

    /**
     * Matches on id alone, so any Location with the same id counts as equal whatever its name,
     * radius or position; any other entity gives false because the safe cast yields null.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        val location = other as? Location
        return location?.id == id
    }
}
