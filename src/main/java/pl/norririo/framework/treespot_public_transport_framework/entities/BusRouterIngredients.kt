/*
 * Holds the lookup tables used for routing: each direction's parent, the directions serving each
 * stop, the ordered stops of each direction and the distances from each stop. Missing keys give
 * empty collections, or 0 for a parent id. Stop distances can be overridden per stop and later
 * reset to the values given at construction. Stop-pair lookups search a direction's ordered stop
 * list and derive the travel time between two of its stops.
 */
package pl.norririo.framework.treespot_public_transport_framework.entities

data class BusRouterIngredients(
    private val directionParentIds: Map<Int, Int>,
    private val stopDirections: Map<Int, Map<Int, Int>>,
    private val directionStops: Map<Int, List<BusRouterDirectionStop>>,
    private val stopDistances: MutableMap<Int, Map<Int, Float>>,
) {

    /**
     * A copy of the outer distance map taken at construction, used by clearStopDistances to undo
     * injected entries; the inner maps are not copied.
     */
    private val defaultStopDistances = stopDistances.toMap()

    fun directionsAtStop(stopId: Int): Map<Int, Int> = stopDirections[stopId] ?: mutableMapOf()
    fun directionParentId(directionId: Int) = directionParentIds[directionId] ?: 0

    fun stopsAtDirection(directionId: Int) = (directionStops[directionId] ?: listOf())
    fun distancesAtStop(stopId: Int) = (stopDistances[stopId] ?: mapOf())

    fun injectStopDistance(stopDistance: Pair<Int, Map<Int, Float>>) {
        // Replaces the whole distance map for that stop, not single entries; clearStopDistances
        // restores the constructed value.
        this.stopDistances[stopDistance.first] = stopDistance.second
    }

    fun clearStopDistances(){
        this.stopDistances.clear()
        this.stopDistances.putAll(defaultStopDistances)
    }

    fun directionStopsFromStopId(firstStopId: Int, secondStopId: Int, directionId: Int): List<BusRouterDirectionStop> {
        var fromStop: BusRouterDirectionStop? = null
        // Scans the stops in direction order, remembering the latest match of firstStopId, and
        // stops at the first secondStopId seen after it; for stops A, B, C with first A and second
        // C the result is [A, C]. If the second stop comes only before the first, or either is
        // absent, the result is empty. Equal ids always take the first branch, so they also give
        // an empty list.
        val stops = directionStops[directionId]?.firstNotNullOfOrNull { stop ->
            when (stop.stopId) {
                firstStopId -> {
                    fromStop = stop
                    null
                }
                secondStopId -> fromStop?.let { listOf(it, stop) }
                else -> null
            }
        } ?: listOf()
        return stops
    }

    fun timeBetweenStopIdAndStopIdAtDirectionId(firstStopId: Int, secondStopId: Int, directionId: Int): Long {
        val stops = directionStopsFromStopId(firstStopId, secondStopId, directionId)
        // -1 marks "no such ordered pair"; otherwise it is the later stop's time minus the earlier
        // one's.
        return if (stops.size > 1) (stops[1].time - stops[0].time) else -1L
    }
}
