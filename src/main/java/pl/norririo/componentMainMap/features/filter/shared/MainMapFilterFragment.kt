/*
 * Shows the map filter screen, pads its root view from a shared padding repository and, on
 * confirm, notifies both the trip and place filter view models before leaving. All wiring happens
 * in onViewStateRestored and is bound to the view lifecycle, so it is set up again each time the
 * view is recreated. Pressing back also leaves the screen but sends no confirmation.
 */
package pl.norririo.componentMainMap.features.filter.shared

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingKey
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.databinding.FragmentMainMapFilterBinding
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterViewModel
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.onClick

class MainMapFilterFragment : Fragment(R.layout.fragment_main_map_filter) {

    /**
     * Bound lazily to requireView(), so it must not be read before the view exists.
     */
    private val binding by lazyFragment { FragmentMainMapFilterBinding.bind(requireView()) }

    /**
     * Resolved from the hosting activity, which therefore has to implement MainMapPaddingsHolder.
     */
    private val paddingHolder by ParentActivityDelegate<MainMapPaddingsHolder>()
    /**
     * The "filter" key picks which padding stream this screen receives from the repository.
     */
    private val paddingKey = PaddingKey("filter")
    private val paddings: PaddingsRepository get() = paddingHolder.paddings
    /**
     * Both view models are activity-scoped, so confirming here reaches the same instances that
     * other fragments observe.
     */
    private val tripFilterViewModel by sharedViewModel<MainMapTripFilterViewModel>()
    private val placeFilterViewModel by sharedViewModel<MainMapPlaceFilterViewModel>()

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed with the view; back pops without
        // calling confirmed().
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // flowWithLifecycle pauses collection while the view is below STARTED and resumes
                // it, re-applying the latest padding.
                paddings.observeFor(paddingKey)
                    .flowWithLifecycle(lifecycle)
                    .collect { padding ->
                        binding.root.setPadding(padding.left, padding.top, padding.right, padding.bottom)
                    }
            }
        }
        binding.confirmButton.onClick {
            // Both filters are notified before the pop; each confirmed() launches in its own
            // viewModelScope, so the event is emitted even after this fragment leaves.
            tripFilterViewModel.confirmed()
            placeFilterViewModel.confirmed()
            findNavController().popBackStack()
        }

    }
}
