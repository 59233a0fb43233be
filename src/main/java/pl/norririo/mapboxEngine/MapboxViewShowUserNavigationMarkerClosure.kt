/*
 * Shows the user navigation marker, and does nothing when the engine isn't a MapboxMapEngine.
 */
package pl.norririo.mapboxEngine

import android.graphics.Bitmap
import pl.norririo.mapEngine.engine.MapEngine

internal object MapboxViewShowUserNavigationMarkerClosure : (MapEngine<Bitmap>) -> Unit {

    override fun invoke(it: MapEngine<Bitmap>) {
        (it as? MapboxMapEngine)?.showUserNavigationMarker()
    }
}
