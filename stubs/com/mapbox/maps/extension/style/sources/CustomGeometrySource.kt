// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): a source whose tiles the app
// supplies itself. It keeps the tile data it is handed and draws nothing.
package com.mapbox.maps.extension.style.sources

import com.mapbox.geojson.Feature
import com.mapbox.maps.CanonicalTileID
import com.mapbox.maps.CustomGeometrySourceOptions

class CustomGeometrySource(id: String, private val options: CustomGeometrySourceOptions) : Source(id) {

    private val tileData = HashMap<CanonicalTileID, List<Feature>>()

    /**
     * The features of [tileId], answering its fetch request.
     */
    fun setTileData(tileId: CanonicalTileID, featureCollection: List<Feature>) {
        tileData[tileId] = featureCollection.toList()
    }

    internal fun fetchTiles(tileIds: List<CanonicalTileID>) {
        tileIds.forEach { options.fetchTileFunction?.run(it) }
    }
}
