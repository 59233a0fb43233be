/*
 * Search phases of the router; one is handed to each queue preparation step.
 */
package pl.norririo.framework.treespot_public_transport_framework.routing

enum class BusRouterState {
    SEARCH,LAST_ITERATION, WALK_ITERATION, FINISH
}
