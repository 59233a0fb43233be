// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): the style DSL. It keeps
// what the app hands it and draws nothing.
package com.mapbox.maps.extension.style

import com.mapbox.maps.extension.style.atmosphere.generated.Atmosphere
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.terrain.generated.Terrain

/**
 * A style of [styleUri] with the sources, layers, terrain and atmosphere added to it.
 */
class StyleExtension internal constructor(
    val styleUri: String,
    internal val sources: List<Source>,
    internal val layers: List<Layer>,
    internal val terrain: Terrain?,
    internal val atmosphere: Atmosphere?,
) {

    class Builder internal constructor(private val styleUri: String) {
        private val sources = mutableListOf<Source>()
        private val layers = mutableListOf<Layer>()
        private var terrain: Terrain? = null
        private var atmosphere: Atmosphere? = null

        operator fun Source.unaryPlus() {
            sources.add(this)
        }

        operator fun Layer.unaryPlus() {
            layers.add(this)
        }

        operator fun Terrain.unaryPlus() {
            terrain = this
        }

        operator fun Atmosphere.unaryPlus() {
            atmosphere = this
        }

        internal fun build() = StyleExtension(styleUri, sources.toList(), layers.toList(), terrain, atmosphere)
    }
}

fun style(styleUri: String, block: StyleExtension.Builder.() -> Unit): StyleExtension =
    StyleExtension.Builder(styleUri).apply(block).build()
