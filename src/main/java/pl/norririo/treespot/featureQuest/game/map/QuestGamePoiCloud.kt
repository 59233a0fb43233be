/*
 * Shows one reusable info cloud above a tapped quest marker. The cloud group is created from a
 * layout and the cluster group's tag, and its single view is bound once in `init`. Each
 * `showCloud` call reuses that view, so the name text is overwritten for every marker shown.
 */
package pl.norririo.treespot.featureQuest.game.map

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudBinder
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.QuestInfoWindowBinding

class QuestGamePoiCloud(mapView: AndroidMapView, tag: ClusterGroupTag) {
    private val cloudContainer: CloudContainer = mapView.cloudContainer
    private val cloudGroup: CloudGroup
    private val binding: QuestInfoWindowBinding

    /**
     * `binding` is assigned later in `init`, so this binder only works once construction has
     * finished, which `showCloud` guarantees.
     */
    private val binder: CloudBinder<QuestGameMarker> = object : CloudBinder<QuestGameMarker> {
        override fun bind(entity: QuestGameMarker, cloudGroup: CloudGroup) {
            binding.gameName.text = entity.questGame.name
        }
    }

    init {
        this.cloudGroup = cloudContainer.createCloudGroup(
            R.layout.quest_info_window,
            tag.tag
        ) { marker: Marker? ->
            // Shifts the cloud up by four fifths of the marker icon height.
            val iconHeight = marker?.iconHeight ?: 0
            -((iconHeight * 4) / 5)
        }

        // Binding must follow group creation, because `containerView` belongs to the created
        // group.
        binding = QuestInfoWindowBinding.bind(
            cloudGroup.containerView
        )
    }

    fun showCloud(wayPoint: QuestGameMarker, marker: Marker) {
        // The cloud is shown before the name is bound, so both steps run within the same call.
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
