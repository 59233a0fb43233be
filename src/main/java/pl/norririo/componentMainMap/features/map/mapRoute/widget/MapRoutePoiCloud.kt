/*
 * Shows one reusable info cloud above a map marker for a route poi and turns its button taps into
 * MapRoutePoiCloudAction values passed to the handler. The cloud group and its view binding are
 * created once per instance. Each showCloud call reuses them: it places the cloud at the new
 * marker, then rebinds the same views with the new entity.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudBinder
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.ViewCloudGuideItemBinding
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction.AddToFindRouteSketch
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction.FindRouteWithGoogleMaps
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction.More
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction.StartRouteFindingWith
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.marker.Marker

class MapRoutePoiCloud(mapView: AndroidMapView, tag: ClusterGroupTag, val handler: MapRoutePoiCloudActionHandler) {
    private val cloudContainer = mapView.cloudContainer
    // The cloud is shifted up by four fifths of the marker icon height.
    private val cloudGroup = cloudContainer.createCloudGroup(R.layout.view_cloud_guide_item, tag.tag) { marker ->
        -((marker?.iconHeight ?: 0) * 4 / 5)
    }
    /**
     * The views are bound once from the group's container, so every show writes into this view
     * tree. For the offset above, an icon 50 high gives -(200/5) = -40, and a null marker gives 0.
     */
    private val binding = ViewCloudGuideItemBinding.bind(cloudGroup.containerView)
    private val binder = object : CloudBinder<MapRoutePoiOnCloud> {
        override fun bind(entity: MapRoutePoiOnCloud, cloudGroup: CloudGroup) {
            val poi = entity.poi
            binding.name.text = poi.name
            binding.image.setVisibilityBoolean(poi.hasPhoto)
            // Visibility follows hasPhoto, while the load runs only when photo is non-null.
            poi.photo?.loadInto(binding.image)
            // Each bind replaces these listeners, so taps always act on the poi shown last.
            binding.navigateButton.onClick { handler.handle(StartRouteFindingWith(poi)) }
            binding.googleMapsButton.onClick { handler.handle(FindRouteWithGoogleMaps(poi.position)) }
            binding.findRouteAddStopButton.onClick { handler.handle(AddToFindRouteSketch(poi)) }
            // Without canRequestDetail a tap on the cloud body is taken but does nothing.
            binding.root.onClick { if (entity.canRequestDetail) handler.handle(More(poi)) }
            binding.moreButton.setVisibilityBoolean(entity.canRequestDetail)
        }
    }

    /**
     * The cloud is moved to the marker first and then filled with this entity, replacing the
     * previous poi's text, image and listeners.
     */
    fun showCloud(wayPoint: MapRoutePoiOnCloud, marker: Marker) {
        cloudContainer.showCloud(cloudGroup, marker)
        binder.bind(wayPoint, cloudGroup)
    }

    /**
     * A bare poi allows detail requests and is not marked as addable to the find-route
     * specification.
     */
    fun showCloud(poi: MapPoi, marker: Marker) = showCloud(
            MapRoutePoiOnCloud(poi, canRequestDetail = true, canBeAddedToFindRouteSpecification = false),
            marker
    )

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    fun isCloudVisible(): Boolean = cloudContainer.isCloudVisible(cloudGroup)
}
