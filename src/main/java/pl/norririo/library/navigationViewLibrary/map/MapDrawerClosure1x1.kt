/*
 * Deferred call that asks the drawer to check the start arrow against the engine's zoom, which is
 * read when the call runs.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.graphics.Bitmap
import pl.norririo.mapEngine.engine.MapEngine

internal class MapDrawerClosure1x1(
    private val drawer: MapDrawer,
    private val engine: MapEngine<Bitmap>,
) : () -> Unit {

    override fun invoke() {
        this.drawer.checkStartArrow(engine, engine.cameraPosition.zoom)
    }
}
