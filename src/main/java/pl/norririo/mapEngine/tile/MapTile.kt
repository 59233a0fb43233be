/*
 * Describes which tile source a map shows as a sealed set of cases: fixed standard presets, a raw
 * URL source and a custom provider built from the engine. Each case carries a tag string and a 3D
 * flag.
 */
package pl.norririo.mapEngine.tile

import pl.norririo.mapEngine.engine.MapEngine

sealed class MapTile {

    abstract val tag: String

    abstract val enable3d: Boolean

    class Custom(
        override val tag: String,
        override val enable3d: Boolean = false,
        val provider: (engine: MapEngine<*>) -> Any
    ) : MapTile()

    sealed class Standard(override val enable3d: Boolean) : MapTile() {
        class Normal(enable3d: Boolean = false) : Standard(enable3d) {
            override val tag: String = "normal"
        }

        class Satellite(enable3d: Boolean = false) : Standard(enable3d) {
            override val tag: String = "satellite"
        }

        class Terrain(enable3d: Boolean = false) : Standard(enable3d) {
            override val tag: String = "terrain"
        }
    }

    /**
     * The tag is the URL itself. Unlike the other cases, enable3d has no default here and must be
     * passed.
     */
    class Url(val url: String, val tileSize: Int = 256, override val enable3d: Boolean) : MapTile() {
        override val tag: String
            get() = url
    }
}
