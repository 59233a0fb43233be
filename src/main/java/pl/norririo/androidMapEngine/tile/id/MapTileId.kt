/*
 * Wraps a raw tile identifier string in a value class, compared by that string.
 */
package pl.norririo.androidMapEngine.tile.id

@JvmInline
value class MapTileId(val rawValue: String)
