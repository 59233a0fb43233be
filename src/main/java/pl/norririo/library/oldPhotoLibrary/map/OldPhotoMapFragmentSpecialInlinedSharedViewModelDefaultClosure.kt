/*
 * Builds a ViewModelOwner from the fragment's host activity, passed as both arguments;
 * requireActivity throws IllegalStateException when the fragment has no activity.
 */
package pl.norririo.library.oldPhotoLibrary.map

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class OldPhotoMapFragmentSpecialInlinedSharedViewModelDefaultClosure(private val thisSharedViewModel: Fragment) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(thisSharedViewModel.requireActivity(), thisSharedViewModel.requireActivity())
    }
}
