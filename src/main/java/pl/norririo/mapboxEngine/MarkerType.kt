/*
 * Marker kinds: a location marker with optional color and icon, or navigation.
 */
package pl.norririo.mapboxEngine

sealed class MarkerType {
    data class Location(
        val markerColor: Int?,
        val markerIcon: Int?
    ) : MarkerType()

    data object Navigation : MarkerType()
}
