/*
 * Pairs a suspending map-click handler that returns a Boolean with an integer weight.
 */
package pl.norririo.mapEngine.listeners

import pl.norririo.library.latLngAlt.LatLng

class MapClickListener(
    val weight: Int,
    val listener: suspend (LatLng) -> Boolean,
)
