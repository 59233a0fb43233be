/*
 * Holds one trip search hit, with its item id, query key, icon and map position, serialized with
 * the position going through LatLngSerializer.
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
data class SearchResultTrip(
    val id: ItemId,
    override val queryKey: String,
    override val icon: Photo,
    @Serializable(with = LatLngSerializer::class)
    override val position: LatLng,
): DefaultSearchResult(), Positionable {

    /**
     * Replaces the data class default, which lists every field, so the text form of a result is
     * just its query key.
     */
    override fun toString(): String {
        return queryKey
    }

}
