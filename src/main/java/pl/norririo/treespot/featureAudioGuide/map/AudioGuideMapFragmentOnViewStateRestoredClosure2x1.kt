/*
 * A suspending function object that collects the trip trace from the fragment's audio guide view
 * model and, for every emission, asks the fragment's map view to draw it as one polyline.
 */
package pl.norririo.treespot.featureAudioGuide.map

import kotlinx.coroutines.CoroutineScope

import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.treespot.commonModel.R

class AudioGuideMapFragmentOnViewStateRestoredClosure2x1(private val fragment: AudioGuideMapFragment) :
	suspend (CoroutineScope) -> Unit {
	
	override suspend fun invoke(scope: CoroutineScope) {
		fragment.audioGuideViewModel.tripTraceLiveData.collect { mapSegments ->
			// Draw all trace segments as one polyline
			fragment.mapView.postOnMap { mapEngine ->
				val latLngList = mapSegments.map { it.points }.flatten()
				val color = fragment.loadColor(R.color.Track)
				mapEngine.addPolyline(
					PolylineOptions().apply {
						this.color = color
						this.width = 3.5f
						this.addPoints(latLngList)
					}
				)
			}
		}
	}
}
