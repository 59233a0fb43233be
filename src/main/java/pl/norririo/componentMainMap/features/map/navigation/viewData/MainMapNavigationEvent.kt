package pl.norririo.componentMainMap.features.map.navigation.viewData

sealed class MainMapNavigationEvent {
    /** The camera goes back to the user following the navigation */
    object ResetNavigationCamera : MainMapNavigationEvent()
}
