/*
 * Serializable search result for a concrete coordinate, labelled with that position in geographic
 * coordinate format.
 */
package pl.norririo.treespot.featureSearch.results

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult

@Serializable
internal class SearchResultSelectedLocation(
    @Serializable(with = LatLngAltSerializer::class)
    val latLng: LatLngAlt,
    override val icon: Photo
): DefaultSearchResult() {
    /**
     * The label is computed once, at construction, from latLng.
     */
    override val queryKey: String = latLng.toGeographicCoordinateFormat()
}
