/*
 * Owns one lines view for the network and one clustered annotation group keyed by a fixed tag.
 * render waits for the map's style and draws the lines into it. It then sends the annotations,
 * each pinned to the middle point of its trace, to that group. Separately, each time the map goes
 * idle, the current zoom is passed to the groups so they can show annotations from their minimum
 * zoom.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.RenderAnnotation
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.RenderAnnotationClusterIconGenerator
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations.group.RenderAnnotationGroups
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.lines.RenderLinesView
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.mapboxEngine.waitForStyle

/**
 * Draws a [RenderTrailNetwork] on a Mapbox map: its lines in vector layers, its annotations as markers shown
 * from their minimum zoom.
 */
class TrailNetworkRenderer(
    context: Context,
    private val mapView: MapboxView,
    scope: CoroutineScope,
) {

    internal val lines = RenderLinesView(layerPrefixName = "trailNetwork")

    private val annotationGroups = RenderAnnotationGroups(
        mapView = mapView,
        renderer = DefaultClusterRenderer(mapView, RenderAnnotationClusterIconGenerator(context)),
    )

    private val annotationsTag = ClusterGroupTag("trailNetworkAnnotations")

    /** The layer above which other lines are drawn over the network */
    val mostElevatedLayerName: String
        get() = lines.mostElevatedLayerName

    init {
        mapView.postOnMap { engine ->
            engine.addOnMapIdleListener {
                // The zoom is truncated to an Int, so a zoom of 14.9 is passed as 14.
                scope.launch { annotationGroups.zoomChanged(engine.cameraPosition.zoom.toInt()) }
            }
        }
    }

    suspend fun render(trailNetwork: RenderTrailNetwork) {
        val style = mapView.mapboxMap.waitForStyle()
        lines.render(style, trailNetwork.lines)
        // Annotations with an empty trace are dropped. The point used is trace[size / 2]: index 2
        // for both 5 and 4 points, which is the later of the two middle points when the count is
        // even.
        annotationGroups.getOrCreate(annotationsTag).newPoints(
            trailNetwork.annotations
                .filter { it.trace.isNotEmpty() }
                .map { annotation -> RenderAnnotation(annotation, annotation.trace[annotation.trace.size / 2]) }
        )
    }
}
