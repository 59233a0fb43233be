/*
 * Keeps one set of map markers in step with a list of sketch points. Subclasses supply each
 * point's icon through photoCreator, keyed by the point's index. showMarkers waits for the map
 * engine and removes every marker it added on the previous call. It then builds options for each
 * point and adds them, keeping the returned markers for the next replacement.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

import android.content.Context
import android.graphics.Bitmap

import java.util.UUID

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint
import pl.norririo.mapEngine.mapView.MapView
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions

abstract class PhotoCreatorFindRouteMarkers(
    val context: Context,
    val mapView: MapView<Bitmap>
) : FindRouteMarkers {

    abstract val photoCreator: (index: Int) -> Bitmap

    /**
     * Holds only the markers from the latest showMarkers call, and the next call removes them from
     * the engine.
     */
    protected var markers: List<Marker> = mutableListOf()

    override suspend fun showMarkers(
        sketchPoints: List<FindRouteSketchPoint>
    ) {
        val mapEngine = mapView.waitForEngine()
        markers.forEach(mapEngine::removeMarker)
        markers = sketchPoints
            .map { asMarkerOption(it, getIconFromIndex(it.index)) }
            .map(mapEngine::addMarker)
    }

    /**
     * Each call gets a new random iconId, so repeated calls for the same point never share an icon
     * id.
     */
    protected open fun asMarkerOption(sketchPoint: FindRouteSketchPoint, bitmap: Bitmap): MarkerOptions<Bitmap> {
        return MarkerOptions(
            position = sketchPoint.findRoutePoint.position,
            icon = bitmap,
            anchorType = AnchorType.ANCHORED,
            iconId = UUID.randomUUID().toString()
        )
    }

    private fun getIconFromIndex(index: Int): Bitmap {
        return photoCreator.invoke(index)
    }
}
