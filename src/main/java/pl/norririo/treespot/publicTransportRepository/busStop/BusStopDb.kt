/*
 * Holds one bus stop as a mutable Entity keyed by id; position and groupId stay null when unknown,
 * and numberDistanceFromUser defaults to -1.
 */
package pl.norririo.treespot.publicTransportRepository.busStop

import com.google.android.gms.maps.model.LatLng
import pl.norririo.library.baseEntity.Entity

data class BusStopDb(
    override var id: Int = 0,
    var name: String = "",
    var position: LatLng? = null,
    var groupId: Int? = null,
    var onDemand: Boolean = false,
    var street: String = "",
    val distanceFromUser: String = "",
    val numberDistanceFromUser: Long = -1,
) : Entity(id)
