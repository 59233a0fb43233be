/*
 * Provides a search result whose hint and selected-result texts both show its queryKey, plus a
 * serializable Id variant that carries an integer id, key and icon.
 */
package pl.norririo.library.searchLibrary.result

import kotlinx.serialization.Serializable
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.presentationUtils.photo.Photo

abstract class DefaultSearchResult : SearchResult() {
    /**
     * Built on first access and then reused.
     */
    override val hintText: Text by lazy {
        Text.String(queryKey)
    }

    override val selectedResultText: Text by lazy {
        Text.String(queryKey)
    }

    @Serializable
    class Id(
        val id: Int,
        override val queryKey: String,
        override val icon: Photo
    ) : DefaultSearchResult() {

        // Identity is determined by the id alone.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Id) return false
            return id == other.id
        }

        /**
         * Agrees with equals, so two Ids with the same id hash alike even when their queryKey or
         * icon differ.
         */
        override fun hashCode(): Int {
            return id
        }

    }
}
