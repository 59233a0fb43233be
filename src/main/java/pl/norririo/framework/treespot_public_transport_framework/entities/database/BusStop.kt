/*
 * Row for a bus stop with an optional position and group; the two distance fields are read-only
 * and default to an empty string and -1.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities.database

import pl.norririo.library.baseEntity.Entity
import pl.norririo.library.latLngAlt.LatLng

data class BusStop(
    override var id: Int = 0,
    var name: String = "",
    var position: LatLng? = null,
    var groupId: Int? = null,
    var onDemand: Boolean = false,
    var street: String = "",
    val distanceFromUser: String = "",
    val numberDistanceFromUser: Long = -1L
) : Entity(id) {
    /**
     * Sets groupId to 0 rather than null and street to empty, and leaves both distance fields at
     * their defaults.
     */
    constructor(id: Int, name: String, position: LatLng) : this(id, name, position, 0, false, "")
}
