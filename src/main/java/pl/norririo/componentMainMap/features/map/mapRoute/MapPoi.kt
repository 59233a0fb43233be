/*
 * Describes one point of interest on the route map and feeds the clustering engine through
 * ClusterItem, using its marker photo as the icon cache key and its position as coordinates.
 */
package pl.norririo.componentMainMap.features.map.mapRoute

import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.treespot.guideCommon.item.ItemId

data class MapPoi(
    val identifier: Id,
    val name: String,
    val photo: Photo?,
    val markerPhoto: Photo,
    val categoryPhoto: Photo?,
    val position: LatLng,
    val group: String
) : ClusterItem {
    /**
     * The kinds of identifier a point can carry; as data classes, they compare by their fields.
     */
    sealed class Id {
        data class TreespotItem(
            val itemId: ItemId,
            val type: ItemType
        ) : Id()

        data class AdditionalItem(val itemId: ItemId) : Id()
        data class UUID(val rawValue: String) : Id()
    }

    /**
     * Points that share a marker photo share a cached icon.
     */
    override val iconCacheKey: String = markerPhoto.toString()
    override val latitude: Double = position.latitude
    override val longitude: Double = position.longitude
    val hasPhoto: Boolean = photo != null
}
