/*
 * Draws the designated route on the map as a dark, semi-transparent polyline and any alternative
 * routes as lighter gray ones. Each drawing call replaces what the previous call drew. All engine
 * work is posted through postOnMap, so removals and additions run later on the map side. The
 * polyline handles are kept in fields so that the next posted block can remove them.
 */
package pl.norririo.componentMainMap.features.map.designatedRoute

import android.graphics.Color

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.viewUtilsLibrary.color.IntegerColor
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions

class DesignatedRouteDrawer(
    private val mapView: AndroidMapView
) {

    /**
     * Handle of the main route now on the map. It is kept so that the next draw or clearMainTrace
     * can remove it first.
     */
    private var lastPolyline: Polyline? = null
    private var lastTrace: List<LatLng>? = null

    private var alternativePolylines = mutableListOf<Polyline>()
    private var lastAlternativePolylinesSize = 0

    fun draw(trace: List<LatLng>) {
        if(trace == lastTrace) {return}
        mapView.postOnMap { engine ->
            lastPolyline?.let(engine::removePolyline)
            val options = PolylineOptions().apply {
                addPoints(trace)
                width = 8f
                // Black at alpha 180 of 255 makes the main route darker and more opaque than the
                // gray alternatives at alpha 120.
                color = IntegerColor(Color.BLACK).applyAlpha(180).colorValue
            }
            lastPolyline = engine.addPolyline(options)
        }
    }

    fun clearMainTrace() {
        mapView.postOnMap { engine ->
            lastPolyline?.let(engine::removePolyline)
            lastPolyline = null
        }
    }

    fun drawAlternativeRoutes(traces: List<List<LatLng>>) {
        if(lastAlternativePolylinesSize != 0 && lastAlternativePolylinesSize == traces.map { it.size }.sum()) {return}

        mapView.postOnMap { engine ->
            alternativePolylines.forEach {
                engine.removePolyline(it)
            }
            // Old handles are dropped after removal, so the list holds only the polylines now on
            // the map.
            alternativePolylines.clear()
            traces.forEach {
                val options = PolylineOptions().apply {
                    addPoints(it)
                    width = 8f
                    color = IntegerColor(Color.GRAY).applyAlpha(120).colorValue
                }
                alternativePolylines.add(engine.addPolyline(options))
            }
        }
    }

}
