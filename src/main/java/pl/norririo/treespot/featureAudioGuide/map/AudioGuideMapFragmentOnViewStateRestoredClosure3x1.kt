/*
 * Acts as a flow collector that forwards each emitted map view event to the fragment's
 * renderEvent, in the order the events arrive.
 */
package pl.norririo.treespot.featureAudioGuide.map

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.treespot.featureAudioGuide.map.viewData.AudioGuideMapViewEvent

class AudioGuideMapFragmentOnViewStateRestoredClosure3x1(private val fragment: AudioGuideMapFragment) :
	FlowCollector<AudioGuideMapViewEvent> {
	
	override suspend fun emit(value: AudioGuideMapViewEvent) {
		fragment.renderEvent(value)
	}
}
