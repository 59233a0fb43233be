/*
 * Shows bus stops on the map as clustered markers and opens an info cloud when a single stop is
 * tapped. The init block waits for the map engine in the lifecycle scope, registers the click
 * listeners, and re-clusters the markers each time the camera goes idle. updateMarkers passes new
 * items into that same cluster group. The cloud gets the same group tag so that it belongs to this
 * group.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.map.utils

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
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

internal class PublicTransportMarkersWidget(private val mapView: AndroidMapView, context: Context, lifecycleOwner: LifecycleOwner, openDetail: (BusStop) -> Unit) {
    private val scope = lifecycleOwner.lifecycleScope
    private val renderer = DefaultClusterRenderer<BusStopMarker, Bitmap>(mapView, PublicTransportClusterIconGenerator(context = context, ClusterIconStyle.Default))
    private val groupTag = ClusterGroupTag("public_transport_pois")
    private val clusterGroup = ClusterGroup(mapView, renderer, groupTag).apply {
        minClusterSize = 20
    }
    private val guideCloud = PublicTransportPoiCloud(mapView, groupTag, openDetail)

    init {
        renderer.default = AnchorType.CENTERED
        // launchWhenCreated holds the block until the owner reaches CREATED. waitForEngine then
        // suspends until the engine exists, so the listeners are attached only to a ready engine.
        scope.launchWhenCreated {
            val mapEngine = mapView.waitForEngine()
            setMarkerClickListener(mapEngine)
            // Re-cluster the markers whenever the camera stops moving
            mapEngine.addOnMapIdleListener {
                scope.launchWhenCreated {
                    // Errors from a clustering pass are printed instead of thrown, so one failed
                    // pass does not end the coroutine or crash the screen.
                    try {
                        clusterGroup.onCameraIdle()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun setMarkerClickListener(mapEngine: MapEngine<Bitmap>) {
        // The event destructures into the tapped marker and its entity. Only BusStopMarker
        // entities open a cloud, and the camera then centres on that marker.
        mapEngine.addOnClusterItemClickListener { (marker, entity) ->
            if (entity is BusStopMarker) {
                guideCloud.showCloud(entity, marker)
                mapEngine.updateCamera(CameraPositionUpdate.ToPoint(marker.position))
            }
        }
        // Tapping a cluster zooms toward the cluster's position with a value of 2.0. It opens no
        // cloud.
        mapEngine.addOnClusterClickListener { (zone) ->
            mapEngine.zoomTo(zone.position, 2.0)
        }
    }

    /**
     * This suspends, so callers must be in a coroutine. The whole list goes to the cluster group
     * in one call.
     */
    suspend fun updateMarkers(list: List<BusStopMarker>) {
        clusterGroup.clusterItems(list)
    }

}
