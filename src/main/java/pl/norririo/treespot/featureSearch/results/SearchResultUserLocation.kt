/*
 * Single fixed search result standing for the user's current location, with a location icon and a
 * localized label.
 */
package pl.norririo.treespot.featureSearch.results

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.init.Core
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult

@Serializable
internal object SearchResultUserLocation: DefaultSearchResult() {
    override val icon: Photo = Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.ic_info_location)
    /**
     * The label is read from the application context when the object is first used, so later
     * locale changes do not update it.
     */
    override val queryKey: String = Core.appContext.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.location)
}
