package pl.norririo.mapEngine.engine

import pl.norririo.library.latLngAlt.LatLng

// Adapts a plain map click listener to a suspending one.
internal class BaseMapEngineAddOnMapClickListenerClosure(
    private val receiver: (LatLng) -> Boolean
) : suspend (LatLng) -> Boolean {
    override suspend fun invoke(lng: LatLng): Boolean = receiver(lng)
}
