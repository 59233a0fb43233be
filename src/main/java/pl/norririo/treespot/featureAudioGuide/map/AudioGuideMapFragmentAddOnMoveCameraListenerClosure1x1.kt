/*
 * Each call reads the map engine's current camera position and passes it to the fragment's audio
 * guide view model to be saved.
 */
package pl.norririo.treespot.featureAudioGuide.map

import android.graphics.Bitmap

import pl.norririo.mapEngine.engine.MapEngine

class AudioGuideMapFragmentAddOnMoveCameraListenerClosure1x1(private val engine: MapEngine<Bitmap>,
                                                             private val fragment: AudioGuideMapFragment) :
	() -> Unit {
	
	override fun invoke() {
		val cameraPosition = engine.cameraPosition
		fragment.audioGuideViewModel.saveCameraPosition(cameraPosition)
	}
}
