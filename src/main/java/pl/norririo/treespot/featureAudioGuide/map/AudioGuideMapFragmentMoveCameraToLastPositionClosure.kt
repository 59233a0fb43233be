/*
 * Applies one prepared point-and-zoom camera update to whichever map engine it is given, reusing
 * the same update object on every call.
 */
package pl.norririo.treespot.featureAudioGuide.map

import android.graphics.Bitmap

import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

internal class AudioGuideMapFragmentMoveCameraToLastPositionClosure(private val cameraUpdate: CameraPositionUpdate.ToPointZoom) :
	(MapEngine<Bitmap>) -> Unit {
	override fun invoke(engine: MapEngine<Bitmap>) {
		engine.updateCamera(cameraUpdate)
	}
}
