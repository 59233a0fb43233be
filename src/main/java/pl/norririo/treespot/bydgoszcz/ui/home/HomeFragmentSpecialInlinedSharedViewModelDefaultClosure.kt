package pl.norririo.treespot.bydgoszcz.ui.home

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

// Uses the hosting activity as the owner of the shared view model.
class HomeFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
) : () -> ViewModelOwner {
    override fun invoke() = ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
}
