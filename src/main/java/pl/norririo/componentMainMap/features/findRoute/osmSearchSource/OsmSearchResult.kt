/*
 * Wraps a location-finder result as a serializable, positionable search result. Its name fills the
 * hint, query key and selected text, its icon URL becomes a photo, and its position is copied.
 */
package pl.norririo.componentMainMap.features.findRoute.osmSearchSource

import kotlinx.serialization.Serializable
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.PositionableSearchResult
import pl.norririo.treespot.mapServices.locationFinder.LocationResult

@Serializable
class OsmSearchResult(
    val locationResult: LocationResult,
) : PositionableSearchResult() {
    /**
     * These values are read once, when the object is built.
     */
    override val hintText: Text = Text.String(locationResult.name)
    override val icon: Photo = Photo.Url(locationResult.iconUrl)
    override val position: LatLng = locationResult.position
    override val queryKey: String = locationResult.name
    override val selectedResultText: Text = Text.String(locationResult.name)

    /**
     * Recomputed on each read, and an empty subtitle gives null rather than an empty Text.
     */
    override val subtitleText: Text?
        get() = locationResult.subtitle
            .takeIf { it.isNotEmpty() }
            ?.let(Text::String)
}
