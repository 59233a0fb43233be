// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): the 3D terrain of a style,
// raised from an elevation source. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.extension.style.terrain.generated

class Terrain(val sourceId: String)

fun terrain(sourceId: String): Terrain = Terrain(sourceId)
