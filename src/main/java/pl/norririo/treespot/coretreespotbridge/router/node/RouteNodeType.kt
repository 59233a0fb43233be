/*
 * Enumerates four kinds of route node: normal, start, finish and error.
 */
package pl.norririo.treespot.coretreespotbridge.router.node

enum class RouteNodeType {
    NORMAL,
    START,
    FINISH,
    ERROR
}
