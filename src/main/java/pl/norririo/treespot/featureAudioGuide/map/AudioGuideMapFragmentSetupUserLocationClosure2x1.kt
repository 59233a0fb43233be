/*
 * Acts as a flow collector for user location view states, copying each state's button state and
 * rotation onto the fragment's location button.
 */
package pl.norririo.treespot.featureAudioGuide.map

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewState

class AudioGuideMapFragmentSetupUserLocationClosure2x1(private val fragment: AudioGuideMapFragment) :
	FlowCollector<UserLocationViewState> {
	
	override suspend fun emit(value: UserLocationViewState) {
		fragment.viewBinding.locationButton.setState(value.buttonStateUser)
		// The rotation is passed through toFloat because the button's rotation property takes a
		// Float.
		fragment.viewBinding.locationButton.rotation = value.rotation.toFloat()
	}
}
