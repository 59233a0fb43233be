/*
 * Redraws the map markers for each navigation state collected from a flow, handing every emitted
 * state and the same map engine to the drawer.
 */
package pl.norririo.componentMainMap.features.map.navigation

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationViewLibrary.map.MapDrawer
import pl.norririo.mapEngine.engine.MapEngine

internal class MainMapNavigationWidgetStartClosure3x2(
    private val mapDrawer: MapDrawer,
    private val engine: MapEngine<Bitmap>
) : FlowCollector<NavigationState> {

    /**
     * Called once per collected state, so markers follow each new navigation update.
     */
    override suspend fun emit(value: NavigationState) {
        mapDrawer.renderMarkers(value, engine)
    }
}
