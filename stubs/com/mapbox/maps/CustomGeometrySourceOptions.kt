// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): options of a source whose tiles the app
// supplies itself. It keeps what the app hands it and draws nothing.
package com.mapbox.maps

/**
 * Asked for the data of a tile; the answer is given with
 * [com.mapbox.maps.extension.style.sources.CustomGeometrySource.setTileData].
 */
fun interface FetchTileFunctionCallback {
    fun run(tileId: CanonicalTileID)
}

/**
 * Told that the data of a tile is no longer needed.
 */
fun interface CancelTileFunctionCallback {
    fun run(tileId: CanonicalTileID)
}

class TileOptions private constructor(val clip: Boolean) {

    class Builder {
        private var clip = false

        fun clip(clip: Boolean) = apply { this.clip = clip }

        fun build() = TileOptions(clip)
    }
}

class CustomGeometrySourceOptions private constructor(
    val fetchTileFunction: FetchTileFunctionCallback?,
    val cancelTileFunction: CancelTileFunctionCallback?,
    val tileOptions: TileOptions?,
) {

    class Builder {
        private var fetchTileFunction: FetchTileFunctionCallback? = null
        private var cancelTileFunction: CancelTileFunctionCallback? = null
        private var tileOptions: TileOptions? = null

        fun fetchTileFunction(function: FetchTileFunctionCallback) = apply { fetchTileFunction = function }

        fun cancelTileFunction(function: CancelTileFunctionCallback) = apply { cancelTileFunction = function }

        fun tileOptions(options: TileOptions) = apply { tileOptions = options }

        fun build() = CustomGeometrySourceOptions(fetchTileFunction, cancelTileFunction, tileOptions)
    }
}
