/*
 * Wraps a Location and its icon as a serializable search result, keyed and printed by the
 * location's name.
 */
package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.guideCommon.location.Location

@Serializable
data class SearchResultLocation(
    val location: Location,
    override val icon: Photo
) : DefaultSearchResult() {
    /**
     * Has no backing field, so it is read again from location on every access.
     */
    override val queryKey: String
        get() = location.name

    override fun toString(): String {
        return queryKey
    }
}
