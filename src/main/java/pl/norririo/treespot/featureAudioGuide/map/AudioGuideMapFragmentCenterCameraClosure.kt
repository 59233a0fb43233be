/*
 * Each call moves the camera of the given map engine so that every point in the audio item list
 * fits in view, with padding around the edges.
 */
package pl.norririo.treespot.featureAudioGuide.map

import android.graphics.Bitmap

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.engine.MapEngine

internal class AudioGuideMapFragmentCenterCameraClosure(private val audioItems: List<LatLngAlt>,
								  private val fragment: AudioGuideMapFragment) :
	(MapEngine<Bitmap>) -> Unit {
	override fun invoke(mapEngine: MapEngine<Bitmap>) {
		// The padding comes from dip(40) on the fragment's context, and requireContext throws if
		// the fragment is not attached at that moment.
		val padding = fragment.requireContext().dip(40)
		mapEngine.updateCamera(CameraPositionUpdate.ToPointList(audioItems, padding))
	}
}
