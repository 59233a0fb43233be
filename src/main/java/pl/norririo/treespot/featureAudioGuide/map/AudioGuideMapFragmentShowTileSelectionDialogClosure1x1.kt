/*
 * Forwards each received map tile row to the fragment's audio guide view model through newTile.
 */
package pl.norririo.treespot.featureAudioGuide.map

import pl.norririo.androidMapEngine.tile.row.MapTileRow

class AudioGuideMapFragmentShowTileSelectionDialogClosure1x1(private val fragment: AudioGuideMapFragment) :
	(MapTileRow) -> Unit {
	override fun invoke(tileRow: MapTileRow) {
		fragment.audioGuideViewModel.newTile(tileRow)
	}
}
