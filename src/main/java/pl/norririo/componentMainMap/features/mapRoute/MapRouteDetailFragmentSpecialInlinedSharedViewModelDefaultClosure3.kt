package pl.norririo.componentMainMap.features.mapRoute

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Provides the hosting activity as the owner of shared view models.
 */
class MapRouteDetailFragmentSpecialInlinedSharedViewModelDefaultClosure3(private val fragment: Fragment) : () -> ViewModelOwner {

	override fun invoke(): ViewModelOwner {
		return ViewModelOwner
			.from(fragment.requireActivity(), fragment.requireActivity())
	}
}
