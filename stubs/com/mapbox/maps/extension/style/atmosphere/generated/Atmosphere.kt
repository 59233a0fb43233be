// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): the atmosphere of a 3D style.
// It draws nothing.
package com.mapbox.maps.extension.style.atmosphere.generated

class Atmosphere

fun atmosphere(block: Atmosphere.() -> Unit): Atmosphere = Atmosphere().apply(block)
