// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): a loaded map style. It keeps the layers,
// sources, images, terrain and atmosphere the app hands it, in order, and draws nothing.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.atmosphere.generated.Atmosphere
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.CustomGeometrySource
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.terrain.generated.Terrain

class Style internal constructor(
    val styleURI: String,
    internal val map: MapboxMap,
) {

    /** Layers from the bottom to the top. */
    internal val layers = mutableListOf<Layer>()
    internal val sources = mutableListOf<Source>()
    private val images = HashMap<String, Bitmap>()
    internal var terrain: Terrain? = null
    internal var atmosphere: Atmosphere? = null

    val styleLayers: List<StyleObjectInfo>
        get() = layers.map { StyleObjectInfo(it.layerId) }

    val styleSources: List<StyleObjectInfo>
        get() = sources.map { StyleObjectInfo(it.sourceId) }

    fun removeStyleLayer(layerId: String) {
        layers.removeAll { it.layerId == layerId }
    }

    fun removeStyleSource(sourceId: String) {
        sources.removeAll { it.sourceId == sourceId }
    }

    fun addImage(imageId: String, image: Bitmap) {
        images[imageId] = image
    }

    fun getStyleImage(imageId: String): Bitmap? = images[imageId]

    /**
     * Asks the custom geometry source [sourceId] again for its tiles in [bounds] that the map view shows.
     */
    fun invalidateStyleCustomGeometrySourceRegion(sourceId: String, bounds: CoordinateBounds) {
        // Fetches before returning, unlike the SDK, which refetches later; an unknown or
        // non-custom source is ignored.
        val source = sources.firstOrNull { it.sourceId == sourceId } as? CustomGeometrySource ?: return
        source.fetchTiles(map.visibleTiles(bounds))
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}

/**
 * Id of a layer or source of a [Style].
 */
class StyleObjectInfo internal constructor(val id: String)
