/*
 * Shows an info cloud above a map marker for an audio-guide point, with the place name, and opens
 * the detail screen for that point on tap. A single cloud group, built once from a layout, is
 * reused for every point: showCloud attaches it to the marker and then rebinds the shared view
 * with the new waypoint's data.
 */
package pl.norririo.treespot.featureAudioGuide.map.mapUtils

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudBinder
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.treespot.featureAudioGuide.R
import pl.norririo.treespot.featureAudioGuide.databinding.AudioguideInfoWindowRowBinding
import pl.norririo.treespot.guideCommon.item.ItemId

class AudioGuidePoiCloud(
    mapView: AndroidMapView,
    tag: ClusterGroupTag,
    val openDetail: (ItemId) -> Unit
) {
    private val cloudContainer: CloudContainer = mapView.cloudContainer
    /**
     * The margin policy returns a negative top margin of four fifths of the marker icon height: an
     * icon height of 50 gives -40, and no marker gives 0.
     */
    private val cloudGroup = cloudContainer.createCloudGroup(
        R.layout.audioguide_info_window_row,
        tag = tag.tag,
        topMarginPolicy = { marker: Marker? -> -(((marker?.iconHeight ?: 0) * 4) / 5) })
    private val binding = AudioguideInfoWindowRowBinding.bind(cloudGroup.containerView)
    private val binder = object : CloudBinder<AudioMarker> {
        override fun bind(entity: AudioMarker, cloudGroup: CloudGroup) {
            binding.placeName.text = entity.placeName
            // Each bind sets a new click handler for the entity just bound, so a tap opens the
            // point most recently shown.
            binding.root.onClick { openDetail(entity.itemId) }
        }
    }

    fun showCloud(wayPoint: AudioMarker, marker: Marker) {
        cloudContainer.showCloud(cloudGroup, marker)
        // Binding happens after showing, so the cloud's view is filled in for this waypoint.
        binder.bind(wayPoint, cloudGroup)
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    fun isCloudVisible() = cloudContainer.isCloudVisible(cloudGroup)

}
