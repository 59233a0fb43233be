/*
 * Shows a checkable category tree for filtering map places and turns the selection into modifiers
 * that reload the map's points. View states from the shared filter view model render the tree,
 * collapse it and update the select and deselect buttons. An event from that view model triggers
 * filterChangesConfirmed, which gathers the checked categories into one Category modifier and
 * hands it to the map view model. Loading and snapshots go through the filter view model, while
 * defaults come from the map view model's current place modifiers.
 */
package pl.norririo.componentMainMap.features.filter.place

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.databinding.FragmentMainMapPlaceFilterBinding
import pl.norririo.componentMainMap.features.filter.shared.ModifiersFragment
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState

class MainMapPlaceFilterFragment : ModifiersFragment() {

    /**
     * Inflated lazily from the fragment's own layoutInflater, without the container, and returned
     * as the root view in onCreateView.
     */
    private val viewBinding by lazyFragment { FragmentMainMapPlaceFilterBinding.inflate(layoutInflater) }

    /**
     * Both view models come from Koin's sharedViewModel, so they are scoped to the host activity
     * and shared with other fragments there.
     */
    private val filterViewModel: MainMapPlaceFilterViewModel by sharedViewModel()
    private val mapViewModel: MainMapAndroidViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        filterViewModel.viewStateData.observeSkipNull(
            viewLifecycleOwner,
            ::renderViewState
        )

        resolveEvents()

        // Initializing after the observer is registered still works, because LiveData delivers
        // only once the view lifecycle reaches STARTED, which comes after onViewStateRestored.
        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))

        // Sets both buttons directly instead of calling renderSelectButtons, on the basis that
        // clearing leaves nothing checked.
        viewBinding.deselectAll.onClick {
            viewBinding.categoriesLayout.clearCheckboxs()
            viewBinding.deselectAll.hideView()
            viewBinding.selectAll.showView()
        }

        viewBinding.selectAll.onClick {
            viewBinding.categoriesLayout.pickCheckboxs()
            viewBinding.selectAll.hideView()
            viewBinding.deselectAll.showView()
        }

    }

    /**
     * Deselect all shows while at least one box is checked, and select all shows while at least
     * one is unchecked, so both can be visible. For example, 2 of 5 checked shows both buttons.
     */
    private fun renderSelectButtons() {
        val anySelected = viewBinding.categoriesLayout.isAnyChecked
        val allSelected = viewBinding.categoriesLayout.isAllChecked
        if (anySelected) {
            viewBinding.deselectAll.showView()
        } else {
            viewBinding.deselectAll.hideView()
        }
        if (allSelected) {
            viewBinding.selectAll.hideView()
        } else {
            viewBinding.selectAll.showView()
        }
    }

    private fun resolveEvents() {
        // flowWithLifecycle pauses collection below STARTED. Any emitted event, whatever its
        // value, confirms the filter.
        viewLifecycleOwner.lifecycleScope.launch {
            filterViewModel.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { filterChangesConfirmed() }
        }
    }

    internal fun filterChangesConfirmed() {
        // Sends the current checkbox selection from the layout, not the stored snapshot.
        mapViewModel.reloadPois(gatherModifiers(), false)
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        filterViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot() = filterViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        filterViewModel.snapshot = snapshot
    }

    override fun gatherModifiers(): List<ItemModifier> {
        // Always yields exactly one modifier: a Category holding every selected category, even
        // when none are selected.
        val modifiers = mutableListOf<ItemModifier>()
        modifiers.add(
            ItemModifier.Category(
                viewBinding.categoriesLayout.gatherSelected()
            )
        )
        return modifiers
    }

    override fun getDefaults(): List<ItemModifier> {
        return mapViewModel.currentPlaceModifiers
    }

    internal fun renderViewState(viewState: ModifierViewState) {
        // Animates the layout changes made by the re-render below.
        TransitionManager.beginDelayedTransition(viewBinding.root)
        // Only Category representations are rendered and other kinds are skipped. Several Category
        // entries would each re-render the tree, and the last one would win.
        for (viewObject in viewState.modifiers) {
            if (viewObject is ModifierViewRepresentation.Category) {
                renderCategoryView(viewObject)
            }
        }
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout.renderCategories(
            CategoryHierarchyViewParent.from(
                categoryView.categoryHierarchy,
                categoryView.selectedCategories
            )
        )
        // The tree collapses after every render, so expansion state does not survive a view state
        // update.
        viewBinding.categoriesLayout.collapseAll()
        // Button visibility is recomputed from the check state of the freshly rendered tree.
        renderSelectButtons()
    }
}
