/*
 * A walk leg from firstStopId to lastStopId, marked by directionId -1 and directionStopId -1. It
 * can be timed only to its own target, and from there it branches into the directions serving that
 * target stop.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing

import kotlin.math.ceil
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouterIngredients
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings

class BusRouterWalkNode(firstStopId: Int, lastStopId: Int, val distance: Float): BusRouterNode(-1, firstStopId, -1, lastStopId) {
    override var previous: BusRouterNode? = null

    /**
     * Example: distance 500 at walkSpeed 5 gives ceil(500/5*0.06) = 6; any other target stop
     * yields -1.
     */
    override fun timeTo(routerIngredients: BusRouterIngredients, lastStopId: Int, walkSpeed: Float): Long {
        return if(this.lastStopId == lastStopId) {
            ceil(distance/walkSpeed*0.06).toLong()
        } else {
            -1L
        }
    }

    override fun goesTo(routerIngredients: BusRouterIngredients, lastStopId: Int, walkSpeed: Float): Boolean {
        return this.lastStopId == lastStopId
    }

    override fun connectedNodes(
        type: BusConnectionType,
        routerIngredients: BusRouterIngredients,
        publicTransportSettings: AbstractPublicTransportSettings
    ): List<BusRouterNode> {
        // A WALK request returns nothing, so a walk leg never leads to another walk; other types
        // board every direction at lastStopId.
        return if(type == BusConnectionType.WALK){
            mutableListOf<BusRouterNode>()
        } else {
            routerIngredients.directionsAtStop(this.lastStopId).map {
                BusRouterNode(it.value, this.lastStopId, it.key).also { node -> node.previous = this }
            }
        }
    }
}
