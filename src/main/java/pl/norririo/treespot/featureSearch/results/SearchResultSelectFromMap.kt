/*
 * Fixed search result entry for picking a point on the map, with an add icon and a localized
 * label, shared as a single object.
 */
package pl.norririo.treespot.featureSearch.results

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.init.Core
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.featureSearch.R

@Serializable
internal object SearchResultSelectFromMap: DefaultSearchResult() {
    override val icon: Photo = Photo.Resource.from(R.drawable.ic_add)
    /**
     * The label is resolved once, when the object is first used, in the locale active at that
     * moment.
     */
    override val queryKey: String = Core.appContext.getString(pl.norririo.library.translationsLibrary.R.string.select_point)
}
