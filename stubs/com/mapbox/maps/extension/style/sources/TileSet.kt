// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): a TileJSON tile set. It keeps
// what the app hands it and draws nothing.
package com.mapbox.maps.extension.style.sources

/**
 * Tiles of TileJSON version [tilejson], loaded from the URL templates [tiles] ({z}, {x} and {y} placeholders).
 */
class TileSet private constructor(val tilejson: String, val tiles: List<String>) {

    class Builder(private val tilejson: String, private val tiles: List<String>) {
        fun build() = TileSet(tilejson, tiles)
    }
}
