/*
 * Defines five fixed constants that distinguish how a map route load started.
 */
package pl.norririo.componentMainMap.features.map.loadSource

enum class MapRouteLoadSource {
    DEEP_LINK,
    CLICK,
    RELOAD,
    ROUTE_SEARCH,
    SEARCH_RESULT_SELECTED
}
