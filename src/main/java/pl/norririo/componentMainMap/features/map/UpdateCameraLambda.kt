/*
 * Deferred action that applies an UpdateCamera event's camera update sequence to the engine when
 * the map runs it.
 */
package pl.norririo.componentMainMap.features.map

import android.graphics.Bitmap
import pl.norririo.mapEngine.engine.MapEngine

class UpdateCameraLambda(private val event: MainMapEvent) : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(mapEngine: MapEngine<Bitmap>) {
        // The event must be an UpdateCamera, because this unchecked cast throws for any other
        // type.
        mapEngine.updateCamera((event as MainMapEvent.UpdateCamera).cameraUpdateSequence)
    }
}
