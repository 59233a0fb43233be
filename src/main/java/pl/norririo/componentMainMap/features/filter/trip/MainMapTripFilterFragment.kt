/*
 * Presents the trip filter screen, with distance and duration pickers and a checkable category
 * tree, and turns the user's choices into a list of ItemModifier. Once view state is restored, the
 * shared filter view model's view state is observed and rendered, which builds the picker widgets
 * and fills the category layout. Events from the same view model either pop the back stack or send
 * the gathered modifiers to the shared map view model to reload segments. Snapshots and loading
 * are handed to the filter view model, and defaults come from the map view model.
 */
package pl.norririo.componentMainMap.features.filter.trip

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.databinding.FragmentMainMapTripFilterBinding
import pl.norririo.componentMainMap.features.filter.shared.ModifiersFragment
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.treespot.guideUi.trip.tripDurationPicker.TripDurationPickerWidget

class MainMapTripFilterFragment : ModifiersFragment() {

    /**
     * Built from the fragment's own layoutInflater, not the inflater passed to onCreateView, and
     * reused as the root view.
     */
    private val viewBinding: FragmentMainMapTripFilterBinding by lazyFragment {
        FragmentMainMapTripFilterBinding.inflate(layoutInflater)
    }
    private val filterViewModel: MainMapTripFilterViewModel by sharedViewModel()
    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

    /**
     * Assigned only when a TripDistance or TripDuration representation is rendered, and read by
     * gatherModifiers, so both must be rendered before modifiers are gathered.
     */
    private lateinit var distancePickerWidget: TripDistancePickerWidget
    private lateinit var durationPickerWidget: TripDurationPickerWidget

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class still runs its setup, but the view it returns is ignored in favour of the
        // binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and registered again for each new view.
        filterViewModel.viewStateData.observeSkipNull(lifecycleOwner = viewLifecycleOwner) {
            renderViewState(it)
        }
        resolveEvents()
        // Category rendering is deferred with launchWhenCreated, so it does not run before this
        // initialize call finishes within the same main-thread pass.
        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
    }

    private fun resolveEvents() {
        // flowWithLifecycle defaults to STARTED, so events are collected only while the view is at
        // least started, and collection restarts after each stop.
        viewLifecycleOwner.lifecycleScope.launch {
            filterViewModel
                .viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { viewEvent ->
                    when (viewEvent) {
                        MainMapTripFilterContract.ViewEvent.Close -> findNavController().popBackStack()
                        MainMapTripFilterContract.ViewEvent.ConfirmFilterChanges -> {
                            filterChangesConfirmed()
                        }
                    }
                }
        }
    }

    private fun filterChangesConfirmed() {
        // The map view model reloads with exactly what gatherModifiers builds from the current
        // widget and category state.
        mapViewModel.reloadSegments(gatherModifiers())
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        filterViewModel.loadForModifiers(modifiersToLoad)
    }

    /**
     * The snapshot lives in the activity-shared filter view model, so it outlasts this fragment's
     * view.
     */
    override fun getSnapshot(): List<ItemModifier> =
        filterViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        filterViewModel.snapshot = snapshot
    }

    /**
     * Distance and duration are added only when changed from their defaults, but a category
     * modifier is always added. For example, with both pickers at default and nothing checked, the
     * result is a single CategoryIds([-1]).
     */
    override fun gatherModifiers(): List<ItemModifier> {
        return buildList {
            val selectedCategories = viewBinding.categoriesLayout.gatherSelected()
            if (!distancePickerWidget.isDefault()) {
                add(distancePickerWidget.itemModifier)
            }
            if (!durationPickerWidget.isDefault()) {
                add(durationPickerWidget.itemModifier)
            }
            if (selectedCategories.isNotEmpty()) {
                add(ItemModifier.Category(selectedCategories))
            } else {
                // No category selected: filter by an id that matches nothing
                add(ItemModifier.CategoryIds(listOf(-1)))
            }
        }
    }

    override fun getDefaults(): List<ItemModifier> =
        mapViewModel.currentTripModifiers

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Animates the layout changes caused by the widget rebuilds below.
        TransitionManager.beginDelayedTransition(viewBinding.root)
        // Representation types other than the three handled here are skipped.
        modifierViewState.modifiers.forEach { modifierViewRepresentation ->
            when (modifierViewRepresentation) {
                is ModifierViewRepresentation.Category -> renderCategoryView(modifierViewRepresentation)
                is ModifierViewRepresentation.TripDistance -> renderTripDistanceView(modifierViewRepresentation)
                is ModifierViewRepresentation.TripDuration -> renderTripDurationView(modifierViewRepresentation)
                else -> Unit
            }
        }
    }

    private fun renderTripDistanceView(viewObject: ModifierViewRepresentation.TripDistance) {
        // Every render builds a new widget over the same views and replaces the previous
        // reference, so gatherModifiers reads the latest one.
        distancePickerWidget = TripDistancePickerWidget(
            progressPicker = viewBinding.mapTripRangePicker,
            progressText = viewBinding.mapTripRangePickerLabel,
            distanceRepresentation = viewObject,
        )
    }

    private fun renderTripDurationView(viewObject: ModifierViewRepresentation.TripDuration) {
        durationPickerWidget = TripDurationPickerWidget(
            progressPicker = viewBinding.mapTripDurationPicker,
            progressText = viewBinding.mapTripDurationPickerLabel,
            durationRepresentation = viewObject,
        )
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        // todo try once after view created
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewBinding.categoriesLayout.renderCategories(
                CategoryHierarchyViewParent.from(categoryView.categoryHierarchy, categoryView.selectedCategories)
            )
        }
    }
}
