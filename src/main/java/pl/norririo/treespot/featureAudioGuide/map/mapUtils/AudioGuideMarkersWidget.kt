/*
 * Feeds audio guide items to the map and handles taps on them. Each item becomes an AudioMarker in
 * a ClusterGroup, drawn by a DefaultClusterRenderer with AudioGuideClusterIconGenerator. Once the
 * map engine is ready, click listeners are set and an idle listener re-clusters after each camera
 * stop. Tapping a single marker opens an AudioGuidePoiCloud and centres the camera, while tapping
 * a cluster zooms toward it. All coroutines run in the lifecycle owner's scope.
 */
package pl.norririo.treespot.featureAudioGuide.map.mapUtils

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.treespot.featureAudioGuide.map.viewData.AudioMapItem
import pl.norririo.treespot.featureAudioGuide.map.viewData.toAudioMarker
import pl.norririo.treespot.guideCommon.item.ItemId

class AudioGuideMarkersWidget(
    private val mapView: AndroidMapView, context: Context, lifecycleOwner: LifecycleOwner,
    openDetail: (ItemId).() -> Unit
) {

    private val scope = lifecycleOwner.lifecycleScope

    private val renderer = DefaultClusterRenderer(
        mapView,
        AudioGuideClusterIconGenerator(
            context, ClusterIconStyle.Default
        )
    )
    /**
     * The same tag goes to both the cluster group and the cloud, so they work on the same "pois"
     * group.
     */
    private val groupTag = ClusterGroupTag("pois")
    private val clusterGroup = ClusterGroup<AudioMarker, Bitmap>(
        mapView,
        renderer,
        groupTag
    )
    private val guideCloud = AudioGuidePoiCloud(mapView, groupTag, openDetail)


    init {
        clusterGroup.minClusterSize = 6

        scope.launchWhenCreated {
            // Suspends until the engine exists, so the listeners below are attached only to a
            // ready engine.
            val engine = mapView.waitForEngine()
            setMarkerClickListener(engine)
            engine.addOnMapIdleListener {
                // Each idle event starts its own coroutine in the lifecycle scope. A failure while
                // re-clustering is printed instead of escaping the coroutine.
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
        engine.addOnClusterItemClickListener {
            val marker = it.first
            val item = it.second
            // Only AudioMarker items open the cloud and move the camera; any other clicked item
            // type is ignored.
            if (item is pl.norririo.treespot.featureAudioGuide.map.mapUtils.AudioMarker) {
                guideCloud.showCloud(item, marker)
                engine.updateCamera(CameraPositionUpdate.ToPoint(marker.position))
            }
        }

        engine.addOnClusterClickListener {
            // The first element of the pair supplies the clicked cluster's position, which is
            // passed to zoomTo with the factor 2.0.
            engine.zoomTo(it.first.position, 2.0)
        }
    }

    /**
     * Each call converts the whole list with toAudioMarker and hands all of it to the group's
     * clusterItems.
     */
    suspend fun updateMarkers(audioItems: List<AudioMapItem>) = with(clusterGroup) {
        clusterItems(audioItems.map { it.toAudioMarker() })
    }
}
