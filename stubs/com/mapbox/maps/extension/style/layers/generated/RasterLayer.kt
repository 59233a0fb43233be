// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): a layer of raster tiles. It
// keeps what the app hands it and draws nothing.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer

class RasterLayer(override val layerId: String, val sourceId: String) : Layer()
