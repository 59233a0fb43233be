/*
 * Serializable search result pointing at one event item, with a query key and an optional icon.
 */
package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

@Serializable
class SearchResultEvent(
    val id: ItemId,
    override val queryKey: String,
    override val icon: Photo?
): DefaultSearchResult() {
    /**
     * Only id is compared, so two results for the same event are equal even if their queryKey or
     * icon differ. hashCode hashes id alone to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultEvent) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
