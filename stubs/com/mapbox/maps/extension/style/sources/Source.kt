// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): style sources and how they are
// added to a style. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.Style

abstract class Source(val sourceId: String)

/**
 * Adds [source] unless the style already holds a source of its id. A custom geometry source is asked at once for
 * the tiles the map view shows.
 */
fun Style.addSource(source: Source) {
    if (sources.any { it.sourceId == source.sourceId }) return
    sources.add(source)
    if (source is CustomGeometrySource) source.fetchTiles(map.visibleTiles(CoordinateBounds.world()))
}
