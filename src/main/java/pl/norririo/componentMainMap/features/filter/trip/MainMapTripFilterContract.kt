package pl.norririo.componentMainMap.features.filter.trip

/**
 * What the trip filter of the main map tells its screen.
 */
object MainMapTripFilterContract {

    sealed class ViewEvent {
        /** The filter screen is to be closed */
        object Close : ViewEvent()

        /** The chosen modifiers were confirmed: the trips are reloaded with them */
        object ConfirmFilterChanges : ViewEvent()
    }
}
