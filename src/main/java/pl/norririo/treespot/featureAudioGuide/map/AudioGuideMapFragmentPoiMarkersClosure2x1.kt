/*
 * Opens the place detail screen for each received item id through the fragment's navigation.
 */
package pl.norririo.treespot.featureAudioGuide.map

import pl.norririo.treespot.guideCommon.item.ItemId

class AudioGuideMapFragmentPoiMarkersClosure2x1(private val fragment: AudioGuideMapFragment) :
	(ItemId) -> Unit {
	
	override fun invoke(id: ItemId) {
		fragment.navigation.openPlaceDetail(id)
	}
}
