/*
 * Shows one reusable long-click cloud on the map. The constructor builds a single cloud group from
 * the long-click layout under the given tag. showCloud places that group at a position and points
 * its navigate button at that position through the handler. hideCurrentCloud and isCloudVisible
 * act on the same group.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudBinder
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.ViewCloudLongClickBinding
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapEngine.clustering.ClusterGroupTag

class MapLongClickCloud(
    mapView: AndroidMapView,
    tag: ClusterGroupTag,
    val handler: MapLongClickCloudActionHandler
) {
    private val cloudContainer: CloudContainer = mapView.cloudContainer
    // The cloud is shifted up by four fifths of the marker icon height.
    private val cloudGroup: CloudGroup = cloudContainer.createCloudGroup(
        layoutId = R.layout.view_cloud_long_click,
        tag = tag.tag
                    ) { marker -> -(4 * (marker?.iconHeight ?: 0)) / 5 }
    /**
     * The binding wraps this group's own container view, so navigateButton belongs to this cloud.
     */
    private val binding = ViewCloudLongClickBinding.bind(cloudGroup.containerView)
    private val binder: CloudBinder<LatLng> = object : CloudBinder<LatLng> {
        override fun bind(entity: LatLng, cloudGroup: CloudGroup) {
            // The click listener captures the entity passed to bind, so navigation targets that
            // position.
            binding.navigateButton.onClick {
                handler.navigate(entity)
            }
        }
    }

    fun showCloud(position: LatLng) {
        cloudContainer.showCloud(cloudGroup, position)
        // Binding follows showing, so the displayed cloud navigates to the position it shows.
        binder.bind(position, cloudGroup)
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    fun isCloudVisible() = cloudContainer.isCloudVisible(cloudGroup)

}
