/*
 * Lists the seven kinds a route point can be tagged with.
 */
package pl.norririo.treespot.coretreespotbridge.router.point

enum class RoutePointType {
    NORMAL,
    START,
    FINISH,
    TURN,
    CROSS,
    DANGER,
    ATTRACTION
}
