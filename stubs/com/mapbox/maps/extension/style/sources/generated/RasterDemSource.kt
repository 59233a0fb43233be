// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): a source of elevation tiles.
// It keeps what the app hands it and draws nothing.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.maps.extension.style.sources.Source

class RasterDemSource(sourceId: String) : Source(sourceId) {

    var url: String? = null
        private set
    var tileSize: Int? = null
        private set

    fun url(url: String) = apply { this.url = url }

    fun tileSize(tileSize: Int) = apply { this.tileSize = tileSize }
}

fun rasterDemSource(sourceId: String, block: RasterDemSource.() -> Unit): RasterDemSource =
    RasterDemSource(sourceId).apply(block)
