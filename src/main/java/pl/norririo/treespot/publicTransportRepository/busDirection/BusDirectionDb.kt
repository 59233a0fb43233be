/*
 * Holds one bus direction record as mutable fields with defaults, passing its id on to the Entity
 * base.
 */
package pl.norririo.treespot.publicTransportRepository.busDirection

import pl.norririo.library.baseEntity.Entity

data class BusDirectionDb(
	override var id: Int = 0,
	var busLineId: Int = 0,
	var parentId: Int? = 0,
	var name: String = "",
	var firstBusStopId: Int = 0,
	var lastBusStopId: Int = 0,
	var firstStopName: String = "",
	var lastStopName: String = ""): Entity(id)
