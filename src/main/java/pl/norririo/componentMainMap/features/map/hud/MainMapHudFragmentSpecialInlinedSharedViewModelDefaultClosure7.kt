/*
 * Names the fragment's activity as the view-model owner, so view models resolved through it are
 * activity-scoped.
 */
package pl.norririo.componentMainMap.features.map.hud

import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ViewModelOwner

class MainMapHudFragmentSpecialInlinedSharedViewModelDefaultClosure7(private val fragment: Fragment) : () -> ViewModelOwner  {

    override fun invoke(): ViewModelOwner {
        // Throws if invoked before the fragment is attached to an activity.
        return ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
    }
}
