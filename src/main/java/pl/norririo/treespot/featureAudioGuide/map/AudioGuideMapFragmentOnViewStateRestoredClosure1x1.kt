/*
 * Collects the view model's view state flow and hands each value to the fragment's
 * onNewAudioGuideResponse, suspending until collection ends or is cancelled.
 */
package pl.norririo.treespot.featureAudioGuide.map

import kotlinx.coroutines.CoroutineScope

class AudioGuideMapFragmentOnViewStateRestoredClosure1x1(private val fragment: AudioGuideMapFragment) :
	suspend (CoroutineScope) -> Unit {
	
	override suspend fun invoke(scope: CoroutineScope) {
		fragment.audioGuideViewModel.viewStateData.collect(fragment::onNewAudioGuideResponse)
	}
}
