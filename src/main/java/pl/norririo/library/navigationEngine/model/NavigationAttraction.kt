package pl.norririo.library.navigationEngine.model

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.presentationUtils.text.Text

/**
 * A place along the route that the user is told about while navigating.
 */
data class NavigationAttraction(
    val name: Text,
    val photo: Photo,
    val marker: Photo?,
    val position: LatLngAlt,
    val id: String? = null,
) : LatLngAlt by position {
    /** The attraction's [id], empty when it has none. */
    val identifier: String get() = id.orEmpty()
}
