/*
 * Wraps an OldPhoto as a ClusterItem so clustered map markers can show it.
 */
package pl.norririo.library.oldPhotoLibrary.model

import library.admistad.pl.map_library.Clustering.ClusterItem

class MapOldPhoto(val oldPhoto: OldPhoto) : ClusterItem {
    /**
     * Marker coordinates come from userPosition, not photoPosition.
     */
    override fun getLatitude() = oldPhoto.userPosition.latitude
    override fun getLongitude() = oldPhoto.userPosition.longitude
    override fun getTitle() = oldPhoto.photoName
    override fun getSnippet() = oldPhoto.photoName
}

fun OldPhoto.toMapPhoto() =
    MapOldPhoto(this)
