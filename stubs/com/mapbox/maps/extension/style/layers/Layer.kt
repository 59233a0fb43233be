// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): style layers and how they are
// added to a style. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

abstract class Layer {
    abstract val layerId: String
}

/**
 * Adds [layer] right above the layer [above], or on top when [above] is null or missing. A layer whose id the style
 * already holds is not added again.
 */
fun Style.addLayerAbove(layer: Layer, above: String?) {
    val index = layers.indexOfFirst { it.layerId == above }
    addLayerAt(layer, if (index < 0) layers.size else index + 1)
}

/**
 * Adds [layer] right below the layer [below], or on top when [below] is null or missing. A layer whose id the style
 * already holds is not added again.
 */
fun Style.addLayerBelow(layer: Layer, below: String?) {
    val index = layers.indexOfFirst { it.layerId == below }
    addLayerAt(layer, if (index < 0) layers.size else index)
}

fun Style.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }

private fun Style.addLayerAt(layer: Layer, index: Int) {
    if (layers.none { it.layerId == layer.layerId }) layers.add(index, layer)
}
