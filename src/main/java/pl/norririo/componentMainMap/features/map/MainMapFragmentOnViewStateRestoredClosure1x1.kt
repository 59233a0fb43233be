/*
 * Callback that reports the engine's camera position to the view model's model as the map becoming
 * idle.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import pl.norririo.mapEngine.engine.MapEngine

class MainMapFragmentOnViewStateRestoredClosure1x1(
    private val fragment: MainMapFragment,
    private val engine: MapEngine<Bitmap>
) : () -> Unit {
    override fun invoke() {
        // The position is read each time the callback runs, not when it is built.
        fragment.viewModel.model.mapIdle(
            cameraPosition = engine.cameraPosition
        )
    }
}
