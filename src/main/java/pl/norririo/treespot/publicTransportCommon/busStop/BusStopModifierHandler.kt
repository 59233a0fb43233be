package pl.norririo.treespot.publicTransportCommon.busStop

import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

class BusStopModifierHandler {
    
    fun handle(modifiers: List<BusStopModifier>, currentItems: List<BusStop>): List<BusStop> {
        var result = currentItems
        // The latest modifier of each type wins; modifiers are applied in weight order.
        modifiers
            .reversed()
            .distinctBy { it.type }
            .sortedBy { it.weight }
            .forEach { modifier ->
                result = modifier.handle(result)
            }
        return result
    }
}
