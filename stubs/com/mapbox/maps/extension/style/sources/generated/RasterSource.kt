// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): a source of raster tiles. It
// keeps what the app hands it and draws nothing.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.TileSet

class RasterSource(builder: Builder) : Source(builder.sourceId) {

    val tileSize: Int? = builder.tileSize
    val tileSet: TileSet? = builder.tileSet

    class Builder(internal val sourceId: String) {
        internal var tileSize: Int? = null
        internal var tileSet: TileSet? = null

        fun tileSize(tileSize: Int) = apply { this.tileSize = tileSize }

        fun tileSet(tileSet: TileSet) = apply { this.tileSet = tileSet }
    }
}
