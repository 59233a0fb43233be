/*
 * Defines the fixed set of actions offered on a route detail screen, each a singleton carrying a
 * resource-backed label and icon. The handler in this package matches these objects by equality to
 * decide what each one produces. The two favourite actions pair empty and filled heart icons and
 * are the only ones that supply an accessibility content description; all others leave it null
 * through the base class.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.detail

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.translationsLibrary.R
import pl.norririo.treespot.commonModel.action.Action

sealed class MapRouteAction : Action {

	/**
	 * No action in this set shows a secondary description.
	 */
	override val description: Text? = null

	/**
	 * Declared as a getter returning null, so subclasses can override it with a stored value, as
	 * the favourite actions do.
	 */
	override val contentDescription: Text?
		get() = null

	object AddToFavourite : MapRouteAction() {
		override val name: Text = Text.Resource(R.string.favourite)
		override val photo: Photo = Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.ic_heart_empty)
		override val contentDescription: Text = Text.Resource(pl.norririo.treespot.commonModel.R.string.add_to_favorites)
	}

	/**
	 * Counterpart of AddToFavourite with the filled heart icon; the handler turns it into a
	 * removal result for Treespot routes.
	 */
	object RemoveFromFavourite : MapRouteAction() {
		override val name: Text = Text.Resource(pl.norririo.library.treespotTranslationsLibrary.R.string.added_to_favorites)
		override val photo: Photo = Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.ic_heart)
		override val contentDescription: Text = Text.Resource(pl.norririo.treespot.commonModel.R.string.remove_from_favorites)
	}

	object Navigate : MapRouteAction() {
		override val name: Text = Text.Resource(R.string.navigate)
		override val photo: Photo = Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.ic_navigate)
	}

	object Share : MapRouteAction() {
		override val name: Text = Text.Resource(pl.norririo.library.treespotTranslationsLibrary.R.string.share_www)
		override val photo: Photo = Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.icon_share)
	}

	/**
	 * The handler serialises the route to GPX text for saving when this action is chosen.
	 */
	object DownloadGpx : MapRouteAction() {
		override val name: Text = Text.Resource(R.string.download)
		override val photo: Photo = Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.ic_gpx)
	}

	object Save : MapRouteAction() {
		override val name: Text = Text.Resource(R.string.save)
		override val photo: Photo = Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.ic_save_route)
	}

	object Edit : MapRouteAction() {
		override val name: Text = Text.Resource(pl.norririo.library.treespotTranslationsLibrary.R.string.edit)
		override val photo: Photo = Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.ic_edit)
	}
}
