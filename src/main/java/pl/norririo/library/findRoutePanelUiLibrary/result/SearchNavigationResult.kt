/*
 * Describes the entries a route-search panel can offer or select, as serializable SearchResult
 * variants: a prompt to pick on the map, a named custom point, a point already chosen on the map,
 * and outcomes of reading the device location. Each variant supplies hint text, an icon, a query
 * key and the text shown once it is selected, and the positioned variants also implement
 * Positionable. Location variants come from a LocationState through fromLocationState. The base
 * class compares results by concrete class and queryKey.
 */
package pl.norririo.library.findRoutePanelUiLibrary.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.Positionable
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotTranslationsR

@Serializable
sealed class SearchNavigationResult : SearchResult() {
    @Serializable
    object SelectFromMap : SearchNavigationResult() {
        override val hintText: Text = Text.Resource(TranslationsR.string.select_point)
        override val icon: Photo = Photo.Resource.from(R.drawable.find_route_ic_select_on_map)
        override val queryKey = ""
        override val selectedResultText: Text = Text.Resource(TranslationsR.string.select_point)
    }

    @Serializable
    data class CustomSearchResult(
        override val position: LatLng,
        val name: String,
        @SerialName("subtitle_text")
        override val subtitleText: Text? = null,
        override val icon: Photo = Photo.Resource.from(R.drawable.find_route_ic_select_on_map),
    ) : SearchNavigationResult(), Positionable {
        override val hintText: Text = Text.String(name)
        /**
         * The name doubles as the query key, so two custom results with the same name share a hash
         * code under the base hashCode.
         */
        override val queryKey = name
        override val selectedResultText: Text = Text.String(name)
    }

    @Serializable
    data class SelectedFromMap(
        override val position: LatLng,
        @SerialName("subtitle_text")
        override val subtitleText: Text? = null,
        override val icon: Photo = Photo.Resource.from(R.drawable.find_route_ic_select_on_map),
    ) : SearchNavigationResult(), Positionable {
        /**
         * Hint and selected text are fixed, so every map-picked point reads the same and is told
         * apart only by position and subtitle.
         */
        override val hintText: Text = Text.Resource(TreespotTranslationsR.string.point_on_map)
        override val queryKey = ""
        override val selectedResultText: Text = Text.Resource(TreespotTranslationsR.string.point_on_map)
    }

    sealed class Location : SearchNavigationResult() {
        @Serializable
        data class Error(val locationState: LocationState) : Location() {

            // A successful location state is never an error
            private val text: Text = when (locationState) {
                // Constructing Error with a Success state throws IllegalArgumentException
                // immediately; fromLocationState avoids this by sending Success to Found.
                LocationState.NoPermission -> Text.Resource(TranslationsR.string.location_permission_denied)
                LocationState.LocationDisabled -> Text.Resource(TranslationsR.string.location_disabled)
                LocationState.NoLocation -> Text.Resource(TreespotTranslationsR.string.msg_location_error)
                is LocationState.Success -> throw IllegalArgumentException()
            }

            /**
             * Hint and selected text share one message, picked once when the object is built.
             */
            override val hintText: Text = text

            /**
             * The setter is private, so only this class can change the icon, and it starts as
             * null.
             */
            override var icon: Photo? = null
                private set

            override val queryKey = ""

            override val selectedResultText: Text = text
        }

        @Serializable
        object MyLocation : Location() {
            override val hintText: Text = Text.Resource(TranslationsR.string.my_location)
            override val icon: Photo = Photo.Resource.from(R.drawable.find_route_ic_my_location)
            override val queryKey = ""
            /**
             * Unlike Found, the selected text here uses a different string from the hint.
             */
            override val selectedResultText: Text = Text.Resource(TranslationsR.string.waiting_for_location)
        }

        @Serializable
        data class Found(override val position: LatLngAlt) : Location(), Positionable {
            override val hintText: Text = Text.Resource(TranslationsR.string.my_location)

            override val icon: Photo = Photo.Resource.from(R.drawable.find_route_ic_my_location)

            override val queryKey: String
                get() = ""

            override val selectedResultText: Text
                get() = Text.Resource(TranslationsR.string.my_location)
        }

        companion object {
            /**
             * For example, a Success state becomes Found with its location converted to LatLngAlt,
             * while NoPermission becomes Error(NoPermission) with the permission-denied text.
             */
            fun fromLocationState(locationState: LocationState): Location {
                return if (locationState is LocationState.Success) {
                    Found(locationState.location.toLatLngAlt())
                } else
                    Error(locationState)
            }
        }
    }

    /**
     * An empty companion lets extension functions be declared on SearchNavigationResult.Companion.
     */
    companion object;

    /**
     * This override is not final, so data class subclasses still get their own generated equals
     * from their constructor properties; the objects here use this version.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchNavigationResult) return false
        if (javaClass != other.javaClass) return false
        // Matching classes with equal query keys count as equal; nothing else is compared.
        if (this.queryKey != other.queryKey) return false
        return true
    }

    override fun hashCode(): Int {
        // Equal results share a queryKey, so this hash stays consistent with the equals above.
        return queryKey.hashCode()
    }
}
