// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): listeners of the map's camera and idle
// state. It keeps what the app hands it and draws nothing.
package com.mapbox.maps

/**
 * Called when the map has stopped moving and changing.
 */
fun interface OnMapIdleListener {
    fun onMapIdle()
}

/**
 * Called on every change of the camera.
 */
fun interface OnCameraChangeListener {
    fun onCameraChanged()
}
