package pl.norririo.library.searchLibrary.result

import pl.norririo.library.latLngAlt.LatLng

/**
 * A result placed on the map.
 */
interface Positionable {
    val position: LatLng
}
