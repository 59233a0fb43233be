/*
 * Deferred camera step that fits the map camera to the whole route trace carried by a
 * ShowFullRoute event, animating the move and keeping a fixed bottom padding.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import pl.norririo.library.navigationViewLibrary.AndroidNavigationEvent
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

internal class ShowFullRouteAction(
    private val engine: MapEngine<Bitmap>,
    private val event: AndroidNavigationEvent,
    private val widget: MainMapNavigationWidget
) : () -> Unit {

    override fun invoke() {
        // The cast requires a ShowFullRoute event; any other event type throws ClassCastException.
        val trace = (event as AndroidNavigationEvent.ShowFullRoute).trace
        val bottomNavigationHeight =
            widget.context.dip(
                140
            )
        engine.updateCamera(
            cameraPositionUpdate = CameraPositionUpdate.ToPointList(
                points = trace,
                padding = bottomNavigationHeight,
                animate = true
            )
        )
    }
}
