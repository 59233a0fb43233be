/*
 * Builds the filter screen for the trip list and turns the user's choices back into a list of
 * ItemModifier values. Modifier options arrive as view state from TripModifiersViewModel and are
 * rendered as category, distance, duration and sort controls. On confirm, gatherModifiers reads
 * those controls, passes the result to TripListViewModel.load and pops back. Both view models live
 * in the trips navigation graph's store, so this screen and the trip list share them. The distance
 * and duration widgets exist only after a view state containing them has been rendered, so
 * gatherModifiers depends on that render having run first.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.trip.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.FragmentTripModifiersBinding
import pl.norririo.treespot.bydgoszcz.ui.guide.base.ModifiersFragment
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.treespot.guideUi.trip.tripDurationPicker.TripDurationPickerWidget

class TripModifiersListFragment : ModifiersFragment() {
    /**
     * Inflated on first access from the fragment's own layoutInflater, without a parent, and
     * returned as the fragment's view by onCreateView.
     */
    internal val viewBinding: FragmentTripModifiersBinding by lazyFragment {
        FragmentTripModifiersBinding.inflate(layoutInflater)
    }

    // Both view models are scoped to the trips navigation graph
    private val tripViewModel: TripListViewModel by createViewModelLazy(
        TripListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * Holds the rendered view state and the snapshot, so both outlive this fragment's view for as
     * long as the trips graph stays on the back stack.
     */
    private val tripModifiersViewModel: TripModifiersViewModel by createViewModelLazy(
        TripModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * Assigned only by renderTripDistanceView and renderTripDurationView. A gatherModifiers call
     * before both have run throws UninitializedPropertyAccessException.
     */
    private lateinit var distancePickerWidget: TripDistancePickerWidget
    private lateinit var durationPickerWidget: TripDurationPickerWidget

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is ignored; the binding root is used in its place.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        tripModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> =
        tripModifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        tripModifiersViewModel.snapshot = snapshot
    }

    /**
     * Returns the modifiers the trip list currently applies, whereas the clear button resets to
     * defaultModifiers instead.
     */
    override fun getDefaults(): List<ItemModifier> =
        tripViewModel.currentModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The observer is tied to the view lifecycle, so it detaches when the view is destroyed,
        // and null states are skipped.
        tripModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)

        // Must run before renderCategories reaches this layout. That call happens later, inside a
        // coroutine launched from renderCategoryView.
        viewBinding.tripCategoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))

        viewBinding.tripModifiersConfirm.onClick {
            // Hands the gathered modifiers to the shared trip list view model before leaving, so
            // the list reloads with the new filters.
            tripViewModel.load(gatherModifiers())
            findNavController().popBackStack()
        }
        viewBinding.tripModifiersClearButton.onClick {
            tripModifiersViewModel.clearModifiers(tripViewModel.defaultModifiers)
        }

        // Sizes the status bar background to the top inset and pushes the clear button below it.
        // The insets are returned unconsumed. The cast requires the button's parent to supply
        // MarginLayoutParams.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                topPadding = insets.systemWindowInsetTop
            }
            viewBinding.tripModifiersClearButton.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = insets.systemWindowInsetTop
                }
            }
            insets
        }
    }

    /**
     * The result is ordered as distance, duration, category, then sort. Distance and duration are
     * added only when changed from their defaults, and category is always added, even with an
     * empty selection. Example: untouched pickers and no checked sort give a one-element list
     * holding just Category(selected).
     */
    override fun gatherModifiers(): ArrayList<ItemModifier> {
        val listOfModifiers = arrayListOf<ItemModifier>()
        val sortCheckableText = viewBinding.tripModifiersSortLayout.checked
        // The tag is the ItemModifier set in addSortView. With nothing checked this is null and no
        // sort modifier is added.
        val sortModifier = sortCheckableText?.tag as? ItemModifier
        val gatheredCategories = viewBinding.tripCategoriesLayout.gatherSelected()

        if (!distancePickerWidget.isDefault())
            listOfModifiers.add(distancePickerWidget.itemModifier)

        if (!durationPickerWidget.isDefault())
            listOfModifiers.add(durationPickerWidget.itemModifier)

        listOfModifiers.add(ItemModifier.Category(gatheredCategories))
        sortModifier?.let(listOfModifiers::add)

        return listOfModifiers
    }

    internal fun renderViewState(viewState: ModifierViewState) {
        // Only the sort views are appended on each render, so only this layout is cleared. The
        // picker widgets are replaced by reassignment instead.
        viewBinding.tripModifiersSortLayout.removeAllViews()

        viewState.modifiers.forEach {
            when (it) {
                is ModifierViewRepresentation.Category -> renderCategoryView(it)
                is ModifierViewRepresentation.TripDistance -> renderTripDistanceView(it)
                is ModifierViewRepresentation.TripDuration -> renderTripDurationView(it)
                is ModifierViewRepresentation.Simple -> renderSimpleView(it)
                else -> Unit
            }
        }
        // The confirm button is revealed only after a view state has been rendered.
        viewBinding.tripModifiersConfirm.showView()
    }

    private fun renderTripDistanceView(tripDistance: ModifierViewRepresentation.TripDistance) {
        viewBinding.apply {
            // A new widget is created on every render and replaces the previous one, bound to the
            // same picker and label views.
            distancePickerWidget = TripDistancePickerWidget(
                progressPicker = tripRangePicker,
                progressText = tripRangePickerLabel,
                distanceRepresentation = tripDistance
            )
        }
    }

    private fun renderTripDurationView(duration: ModifierViewRepresentation.TripDuration) {
        viewBinding.apply {
            durationPickerWidget = TripDurationPickerWidget(
                progressPicker = tripDurationPicker,
                progressText = tripDurationPickerLabel,
                durationRepresentation = duration
            )
        }
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        with(viewBinding.tripModifiersCategoriesLabel) {
            showView()
        }
        // Builds the category tree with the selected categories marked, then renders it once the
        // view lifecycle reaches at least CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val viewParentHierarchy = CategoryHierarchyViewParent.from(
                hierarchy = categoryView.categoryHierarchy,
                selectedCategories = categoryView.selectedCategories
            )
            viewBinding.tripCategoriesLayout.renderCategories(viewParentHierarchy)
        }
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        when (val itemModifier = simpleView.itemModifier) {
            is ItemModifier.Sort -> renderSortView(simpleView, itemModifier)
            else -> Unit
        }
    }

    private fun renderSortView(
        sortView: ModifierViewRepresentation.Simple,
        itemModifier: ItemModifier.Sort
    ) {
        // Only these six sort types produce a checkable entry; any other Sort subtype is silently
        // ignored.
        when (itemModifier) {
            is ItemModifier.Sort.Duration -> addSortView(sortView)
            is ItemModifier.Sort.Length -> addSortView(sortView)
            is ItemModifier.Sort.Name -> addSortView(sortView)
            is ItemModifier.Sort.Recommended -> addSortView(sortView)
            is ItemModifier.Sort.UserLocation -> addSortView(sortView)
            is ItemModifier.Sort.Weight -> addSortView(sortView)
            else -> Unit
        }
    }

    private fun addSortView(sortView: ModifierViewRepresentation.Simple) {
        // The ContextThemeWrapper applies the single-choice checkable style, since no attribute
        // set is passed.
        val checkableText = CheckableText(
            ContextThemeWrapper(
                requireContext(),
                pl.norririo.treespot.commonModel.R.style.DefaultSingleChoiceCheckableText
            ),
            null
        ).apply {
            setText(sortView.nameResource)
            isChecked = sortView.isApplied
            // gatherModifiers reads this tag back to recover the chosen sort modifier.
            tag = sortView.itemModifier
        }
        viewBinding.tripModifiersSortLayout.addView(checkableText)
    }
}
