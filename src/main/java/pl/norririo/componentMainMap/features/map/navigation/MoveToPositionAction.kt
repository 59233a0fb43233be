/*
 * Moves the map camera to a stored position. Each invocation calls stopFollowing on the
 * controller, then issues one animated ToPointZoom camera update whose bottom padding comes from
 * the screen height in dp.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

internal class MoveToPositionAction(
    private val mapController: NavigationMapController,
    private val widget: MainMapNavigationWidget,
    private val position: LatLngAlt
) : (MapEngine<Bitmap>) -> Unit {

    override fun invoke(engine: MapEngine<Bitmap>) {
        mapController.stopFollowing()
        // Inset two thirds of the screen height so the point lands in the upper part of the map
        val bottomBarOffset = widget.context.resources.configuration.screenHeightDp * (2.0 / 3.0)
        // With screenHeightDp 800 the offset is 533.33, which toInt truncates to a bottom padding
        // of 533.
        engine.updateCamera(
            cameraPositionUpdate = CameraPositionUpdate.ToPointZoom(
                latLng = position,
                animate = true,
                paddingBottom = bottomBarOffset.toInt()
            )
        )
    }
}
