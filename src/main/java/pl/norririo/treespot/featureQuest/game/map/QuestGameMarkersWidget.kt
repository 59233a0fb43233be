/*
 * Shows quest points of interest as clustered markers on a map view and reacts when they are
 * tapped. Construction wires a cluster renderer and group to the map, then, once the lifecycle
 * reaches created and the engine is ready, registers click and idle listeners. Tapping a single
 * quest marker opens its info cloud and centres the camera on it, while tapping a cluster zooms in
 * on it. The cluster group and the cloud share one group tag, and `updateMarkers` feeds new items
 * into the clusterer.
 */
package pl.norririo.treespot.featureQuest.game.map

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.marker.AnchorType

class QuestGameMarkersWidget(
    private val mapView: AndroidMapView,
    context: Context,
    lifecycleOwner: LifecycleOwner
) {
    private val scope: LifecycleCoroutineScope = lifecycleOwner.lifecycleScope

    /**
     * The icon generator turns cluster contents into the bitmaps the renderer draws, using the
     * default cluster style.
     */
    private val renderer: DefaultClusterRenderer<QuestGameMarker, Bitmap> =
        DefaultClusterRenderer(mapView, QuestGameClusterIconGenerator(context, ClusterIconStyle.Default))

    /**
     * The same tag is passed to the cloud below, which ties the info cloud to this cluster group.
     */
    private val groupTag: ClusterGroupTag = ClusterGroupTag("quest_pois")
    private val clusterGroup: ClusterGroup<QuestGameMarker, Bitmap> = ClusterGroup(
        mapEngine = mapView,
        clusterRenderer = renderer,
        groupTag = groupTag,
    )

    private val guideCloud = QuestGamePoiCloud(mapView, groupTag)

    init {
        // Sets the clustering threshold for the group to 20.
        clusterGroup.minClusterSize = 20
        renderer.default = AnchorType.CENTERED
        scope.launchWhenCreated {
            // Suspends until the map engine exists, so listeners are never registered on an engine
            // that is not ready.
            val engine = mapView.waitForEngine()
            setMarkerClickListener(engine)
            engine.addOnMapIdleListener {
                // Re-clustering runs in a coroutine each time the camera settles, and any
                // exception is only printed, so one failed pass does not cancel the scope.
                scope.launchWhenCreated {
                    try {
                        clusterGroup.onCameraIdle()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun setMarkerClickListener(engine: MapEngine<Bitmap>) {
        // The pair holds the tapped marker and its cluster item; only `QuestGameMarker` items open
        // a cloud, and any other item type is ignored.
        engine.addOnClusterItemClickListener { (marker, questGameMarker) ->
            if (questGameMarker is QuestGameMarker) {
                guideCloud.showCloud(questGameMarker, marker)
                val position = marker.position
                engine.updateCamera(
                    CameraPositionUpdate.ToPoint(position)
                )
            }
        }

        engine.addOnClusterClickListener { pair ->
            val latLng = pair.first.position
            engine.zoomTo(latLng, 2.0)
        }
    }

    /**
     * Suspends while the cluster group takes the new list; clustering is also recomputed on each
     * later camera idle.
     */
    suspend fun updateMarkers(markers: List<QuestGameMarker>) {
        clusterGroup.clusterItems(markers)
    }
}
