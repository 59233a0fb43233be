/*
 * Holds a place found by search as a serializable result, with an optional icon and a position
 * that goes through LatLngSerializer; equality and hashing rest on the item id alone.
 */
package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.latLng.LatLngSerializer
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.Positionable
import pl.norririo.treespot.guideCommon.item.ItemId

@Serializable
class SearchResultPlace(
    val id: ItemId,
    override val queryKey: String,
    override val icon: Photo?,
    @Serializable(with = LatLngSerializer::class)
    override val position: LatLng
) : DefaultSearchResult(), Positionable {


    // Two places are equal when they refer to the same item id.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultPlace) return false

        // queryKey, icon and position are ignored, so results with equal ids but different
        // positions count as equal.
        if (id != other.id) return false

        return true
    }

    /**
     * Hashes only the id, matching equals, so equal places land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

}
