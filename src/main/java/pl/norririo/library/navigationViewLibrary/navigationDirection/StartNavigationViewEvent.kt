/*
 * Event that starts navigation along a track, carrying whether it is reversed.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import pl.norririo.library.latLngAlt.LatLngAlt

sealed class StartNavigationViewEvent {
    class StartNavigation(val reversed: Boolean, val track: List<LatLngAlt>) :
        StartNavigationViewEvent()
}
