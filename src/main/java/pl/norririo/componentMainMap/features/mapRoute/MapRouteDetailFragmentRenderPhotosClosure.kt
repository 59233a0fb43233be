/*
 * Opens a gallery of the route photos when a photo is tapped.
 */
package pl.norririo.componentMainMap.features.mapRoute

import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

internal class MapRouteDetailFragmentRenderPhotosClosure(private val photos: List<PhotoWithDescription>, private val fragment: MapRouteDetailFragment) : (Int) -> Unit {

	/**
	 * The tapped index is not passed on; the gallery receives only the photo list.
	 */
	override fun invoke(index: Int) {
		GalleryScreen(photos)
			.show(fragment.requireContext())
	}
}
