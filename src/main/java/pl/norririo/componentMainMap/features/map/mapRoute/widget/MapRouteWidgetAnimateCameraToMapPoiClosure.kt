/*
 * Moves the map camera to a poi's position with a 100-millisecond animation. It is a function
 * object taking the engine, so it can be passed wherever a MapEngine lambda is expected.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import android.graphics.Bitmap

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

internal class MapRouteWidgetAnimateCameraToMapPoiClosure(
    private val poi: MapPoi
) : (MapEngine<Bitmap>) -> Unit {
    override fun invoke(engine: MapEngine<Bitmap>) {
        engine.updateCamera(
            CameraPositionUpdate.ToPointZoom(
                latLng = poi.position,
                duration = 100.toDuration(DurationUnit.MILLISECONDS)
            )
        )
    }
}
