/*
 * Defines the two route options offered for a place. Each is an Action carrying a name, a
 * description and an icon built from string and drawable resources. ToStart stands for routing
 * inside the mobile app and ByGoogleMaps for routing in Google Maps. Because the class is sealed,
 * a handler can switch on the two options exhaustively.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.treespot.commonModel.action.Action

sealed class PlaceDetailNavigationAction : Action {
    object ToStart : PlaceDetailNavigationAction() {
        /**
         * name is a getter, so its string is looked up on every read, while description and photo
         * are read once when the object is first initialised.
         */
        override val name: Text
            get() = Text.String(TreespotApplication.getString(R.string.in_the_mobile_application))
        override val description: Text =
            Text.String(TreespotApplication.getString(R.string.msg_search_route_to_point))
        override val photo: Photo =
            Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.flag_start)
        override val contentDescription: Text? = null
    }

    object ByGoogleMaps : PlaceDetailNavigationAction() {
        override val name: Text
            get() = Text.String(TreespotApplication.getString(pl.norririo.treespot.commonModel.R.string.google_maps))
        override val description: Text =
            Text.String(TreespotApplication.getString(R.string.msg_search_google_maps_route_to_point))
        override val photo: Photo =
            Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.ic_directions)
        override val contentDescription: Text? = null
    }
}
