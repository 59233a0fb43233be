/*
 * Defines the fixed set of navigation choices offered for a map route. Each choice is a singleton
 * carrying its display name, description and icon, so one list can be shown by a generic action
 * dialog and the pick matched by identity afterwards.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonModel.R as CommonModelR

/**
 * Sealed, so a when over the choices is exhaustive; every object leaves contentDescription null.
 */
sealed class MapRouteNavigationAction : Action {

    object OnRoute : MapRouteNavigationAction() {
        /**
         * The getter builds a new Text on each read, while description and photo are created once
         * per object.
         */
        override val name: Text get() = Text.Resource(R.string.along_the_trip)
        override val description: Text = Text.Resource(R.string.msg_navigate_on_selected_trip)
        override val contentDescription: Text? = null
        override val photo: Photo =
            Photo.Resource.from(CommonModelR.drawable.ic_directions)
    }

    object ToStart : MapRouteNavigationAction() {
        override val name: Text get() = Text.Resource(R.string.to_the_beginning)
        override val description: Text = Text.Resource(R.string.msg_find_route_to_the_beginning)
        override val contentDescription: Text? = null
        override val photo: Photo =
            Photo.Resource.from(CommonModelR.drawable.flag_start)
    }

    object ToEnd : MapRouteNavigationAction() {
        override val name: Text get() = Text.Resource(R.string.to_the_end)
        override val description: Text = Text.Resource(R.string.msg_find_route_to_the_end)
        override val contentDescription: Text? = null
        override val photo: Photo =
            Photo.Resource.from(CommonModelR.drawable.flag_end)
    }

    object ByGoogleMaps : MapRouteNavigationAction() {
        /**
         * A literal string rather than a translation resource, so it reads the same in every
         * language.
         */
        override val name: Text get() = Text.String("Google Maps")
        override val description: Text = Text.Resource(R.string.msg_use_google_maps_to_find_route)
        override val contentDescription: Text? = null
        override val photo: Photo =
            Photo.Resource.from(CommonModelR.drawable.ic_directions)
    }
}
