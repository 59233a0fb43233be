/*
 * Wraps a map position and its photo as a clustering item, copying out latitude and longitude and
 * keying its icon by the photo's string form.
 */
package pl.norririo.componentMainMap.features.map.mapAnnotations

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.mapEngine.clustering.ClusterItem

internal class TrailNetworkAnnotation(
    val position: LatLng,
    val photo: Photo
) : ClusterItem {

    override val iconCacheKey = photo.toString()
    override val latitude = position.latitude
    override val longitude = position.longitude
}
