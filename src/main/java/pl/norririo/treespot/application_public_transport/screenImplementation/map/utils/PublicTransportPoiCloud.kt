/*
 * Keeps one info cloud for bus stop markers, built once from a layout and keyed by the group's tag
 * string. showCloud attaches the cloud to the tapped marker and then binds that stop's name and
 * tap action into it. Hiding the cloud and checking whether it is visible act on the same single
 * group.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.map.utils

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudBinder
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.BusStopInfoWindowBinding
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

class PublicTransportPoiCloud(mapView: AndroidMapView, tag: ClusterGroupTag, val openDetail: (BusStop) -> Unit) {
    /**
     * For the offset below, an icon 50 pixels high moves the cloud by -40, and a null marker gives
     * 0.
     */
    private val cloudContainer = mapView.cloudContainer
    // The cloud is shifted up by four fifths of the marker icon height
    private val cloudGroup = cloudContainer.createCloudGroup(R.layout.bus_stop_info_window, tag.tag) {
        -((it?.iconHeight ?: 0) * 4 / 5)
    }
    /**
     * The views are bound once and reused, so each bind overwrites the name shown and the click
     * handler.
     */
    private val binding = BusStopInfoWindowBinding.bind(cloudGroup.containerView)
    private val binder =
        object : CloudBinder<BusStopMarker> {
            override fun bind(entity: BusStopMarker, cloudGroup: CloudGroup) {
                with(binding){
                    busStopName.text = entity.busStop.name
                    // The handler is replaced on every bind, so a tap opens the stop most recently
                    // shown.
                    root.onClick {
                        openDetail(entity.busStop)
                    }
                }
            }
        }

    fun showCloud(wayPoint: BusStopMarker, marker: Marker) {
        // The cloud is shown before it is bound, and the binding fills the same container views
        // that are on screen.
        cloudContainer.showCloud(cloudGroup, marker)
        binder.bind(wayPoint, cloudGroup)
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    fun isCloudVisible(): Boolean {
        return cloudContainer.isCloudVisible(cloudGroup)
    }

}
