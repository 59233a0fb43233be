/*
 * Restores camera state saved under the key into the engine, then registers a provider that saves
 * the engine's camera position under that same key.
 */
package pl.norririo.mapboxEngine

import android.graphics.Bitmap
import androidx.savedstate.SavedStateRegistry
import pl.norririo.androidMapEngine.cameraPosition.putInBundle
import pl.norririo.mapEngine.engine.MapEngine

internal class MapboxViewEnableAutoRestoreCameraPositionClosure(
    private val savedStateRegistry: SavedStateRegistry,
    private val key: String,
    private val view: MapboxView
) : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(engine: MapEngine<Bitmap>) {
        // This is null when nothing was saved or the state was already consumed, and then the
        // restore step is skipped.
        savedStateRegistry
            .consumeRestoredStateForKey(key)
            ?.let { with(view) { it.restoreMapState(engine) } }
        savedStateRegistry.registerSavedStateProvider(key) {
            engine.cameraPosition.putInBundle()
        }
    }
}
