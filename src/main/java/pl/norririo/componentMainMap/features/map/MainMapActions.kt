package pl.norririo.componentMainMap.features.map

/**
 * Actions of the main map's screens that the hosting activity performs.
 */
interface MainMapActions {

    fun openFiltering()

    /** Opens the route planner, or closes it when it is open */
    fun toggleFindingRoute()
}
