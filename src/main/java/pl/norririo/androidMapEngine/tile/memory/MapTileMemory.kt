/*
 * Keeps a single chosen tile id in private shared preferences under one fixed key. Each save
 * overwrites the previous id, and get returns null until the first save.
 */
package pl.norririo.androidMapEngine.tile.memory

import android.content.Context
import pl.norririo.androidMapEngine.tile.id.MapTileId

class MapTileMemory(private val context: Context) {

    private val pref by lazy { context.getSharedPreferences("mapTileMemory", Context.MODE_PRIVATE) }
    private val key = "MAP_TILE_KEY"

    fun save(tileId: MapTileId) {
        pref.edit().putString(key, tileId.rawValue).apply()
    }

    fun get(): MapTileId? {
        return pref.getString(key, null)?.let { MapTileId(it) }
    }
}
