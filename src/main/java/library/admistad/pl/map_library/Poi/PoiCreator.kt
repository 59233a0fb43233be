/*
 * Attaches a clustering manager to a map view and feeds it a list of points of interest. The
 * manager is only built inside runOnMap once the map is available. Until then, work passed to
 * runOnClusterManager is queued and replayed after construction. Each listener property rebuilds
 * the callbacks handed to the manager whenever it is set. Info window clicks on cluster markers
 * are routed to the cluster's first item.
 */
package library.admistad.pl.map_library.Poi

import android.content.Context

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.Marker

import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import library.admistad.pl.map_library.Clustering.Cluster
import library.admistad.pl.map_library.Clustering.ClusterItem
import library.admistad.pl.map_library.Clustering.ClusterManager
import library.admistad.pl.map_library.Clustering.DefaultIconGenerator
import library.admistad.pl.map_library.Clustering.IconGenerator
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.Marker.DefaultMarkerOptionsCreator
import library.admistad.pl.map_library.Marker.MarkerOptionsCreator

class PoiCreator<T : ClusterItem>(
        val mapView: ControlledMapView,
        context: Context,
        infoWindowAdapter: AbstractClusterInfoAdapter<in T>,
        minClusterSize: Int = 3,
        onClusterClickListener: (Cluster<T>) -> Boolean = { cluster ->
            // Zoom in one level on the clicked cluster
            mapView.runOnMap { map ->
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.position, map.cameraPosition.zoom + 1))
            }
            true
        },
        onClusterItemClickListener: (T) -> Boolean = { false },
        onInfoWindowClickListener: (T, Marker) -> Unit = { _, _ -> },
        onMarkerClickListener: (Marker) -> Boolean = { false },
        iconGenerator: IconGenerator<T> = DefaultIconGenerator(context)
) {
    var onNotClusteredInfoWindowClickListener: ((Marker) -> Unit)? = null

    @Suppress("MemberVisibilityCanBePrivate")
    var markerCreator: MarkerOptionsCreator = DefaultMarkerOptionsCreator()

    private val runnables = arrayListOf<(ClusterManager<T>) -> Unit>()
    private var clusterManager: ClusterManager<T>? = null

    var items: List<T> = ArrayList()
        set(value) {
            // The list is stored at once but reaches the manager only from inside runOnMap.
            field = value
            mapView.runOnMap {
                clusterManager?.setItems(value)
            }
        }


    // Setting this or either of the two listeners below calls refreshCallbacks so the manager
    // receives a callbacks object for the new value.
    var clusterClickListener: (Cluster<T>) -> Boolean = onClusterClickListener
        set(value) {
            field = value
            refreshCallbacks()
        }

    var clusterItemClickListener: (T) -> Boolean = onClusterItemClickListener
        set(value) {
            field = value
            refreshCallbacks()
        }

    var notClusterMarkerClickListener: (Marker) -> Boolean = onMarkerClickListener
        set(value) {
            field = value
            refreshCallbacks()
        }

    init {
        mapView.runOnMap {
            clusterManager = ClusterManager(context, it, markerCreator)
            clusterManager?.setIconGenerator(iconGenerator)
            refreshCallbacks()
            clusterManager?.setMinClusterSize(minClusterSize)
            // The manager's onCameraIdle is called each time the map camera goes idle.
            mapView.addOnMapCameraIdleAction({ clusterManager?.onCameraIdle() })
            it.setInfoWindowAdapter(infoWindowAdapter)
            it.setOnInfoWindowClickListener { marker ->
                val tag = marker.tag
                // Cluster markers carry their Cluster as the tag. For a non-empty cluster, its
                // first item is passed on through an unchecked cast to T. Any other marker goes to
                // the optional not-clustered listener.
                if (tag is Cluster<*> && tag.items.isNotEmpty())
                    onInfoWindowClickListener(tag.items[0] as T, marker)
                else
                    onNotClusteredInfoWindowClickListener?.invoke(marker)
            }
            // Queued actions run in the order they were added and are then cleared, so none runs
            // twice. The `!!` relies on the assignment above.
            runnables.forEach { it(clusterManager!!) }
            runnables.clear()
        }
    }

    fun runOnClusterManager(onClusterRunnable: ((ClusterManager<T>) -> Unit)) {
        // With a manager present, the action runs immediately; otherwise it waits in runnables for
        // the init block.
        clusterManager?.let {
            onClusterRunnable(it)
        } ?: runnables.add(onClusterRunnable)
    }


    private fun refreshCallbacks() {
        // Each override reads the current property at click time, and the object is installed on
        // the manager via runOnMap.
        val callbacks = object : ClusterManager.Callbacks<T> {
            override fun onClusterClick(cluster: Cluster<T>) = clusterClickListener(cluster)

            override fun onClusterItemClick(clusterItem: T) = clusterItemClickListener(clusterItem)

            override fun onNotClusterMarkerClick(marker: Marker) = notClusterMarkerClickListener(marker)
        }
        mapView.runOnMap {
            clusterManager?.setCallbacks(callbacks)
        }
    }
}
