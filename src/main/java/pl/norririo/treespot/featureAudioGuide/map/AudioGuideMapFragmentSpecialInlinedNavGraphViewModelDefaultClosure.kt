/*
 * Supplies the ViewModelStore of the back stack entry for the given nav graph id, so view models
 * created from it are shared by that graph's destinations.
 */
package pl.norririo.treespot.featureAudioGuide.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController

class AudioGuideMapFragmentSpecialInlinedNavGraphViewModelDefaultClosure(private val fragment: Fragment,
                                     private val navGraphId: Int) :
	() -> ViewModelStore {
	override fun invoke(): ViewModelStore {
		// NavController.getViewModelStoreOwner throws if no back stack entry matches navGraphId.
		return fragment.findNavController()
			       .getViewModelStoreOwner(navGraphId)
			       .viewModelStore
	}
}
