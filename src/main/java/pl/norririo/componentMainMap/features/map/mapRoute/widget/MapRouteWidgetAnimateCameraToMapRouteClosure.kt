/*
 * Runs a prepared camera update sequence on the engine when called, so route camera moves can be
 * passed as an engine lambda.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import android.graphics.Bitmap

import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence
import pl.norririo.mapEngine.engine.MapEngine

internal class MapRouteWidgetAnimateCameraToMapRouteClosure(
    private val sequence: CameraUpdateSequence
) : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(engine: MapEngine<Bitmap>) {
        engine.updateCamera(sequence)
    }
}
