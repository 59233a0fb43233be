/*
 * Lets the user pick category filters and one sort option for the place list, then apply them.
 * Both view models are taken from the feature_places navigation graph, so they are shared with the
 * list screen. PlaceModifiersViewModel emits view states, which rebuild the sort checkables and
 * the category tree, and it also keeps the snapshot. On confirm, gatherModifiers reads the current
 * selection back out of the views and hands it to PlaceListViewModel before popping back. Clear
 * asks the modifiers view model to reset to the list's default modifiers.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.FragmentPlaceModifiersBinding
import pl.norririo.treespot.bydgoszcz.ui.guide.base.ModifiersFragment
import pl.norririo.treespot.commonModel.R as commonModelR
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel

class PlaceModifiersListFragment : ModifiersFragment() {

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        placeModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    /**
     * The snapshot lives in the graph-scoped view model, so it outlives this fragment's view.
     */
    override fun getSnapshot(): List<ItemModifier> {
        return placeModifiersViewModel.snapshot
    }

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        placeModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults here are the modifiers the list currently applies, not defaultModifiers, which only
     * the clear button uses.
     */
    override fun getDefaults(): List<ItemModifier> {
        return placeListViewModel.currentModifiers
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Observation is tied to viewLifecycleOwner, and null states never reach renderViewState.
        placeModifiersViewModel.viewStateData.observeSkipNull(
            viewLifecycleOwner,
            ::renderViewState
        )
        with(viewBinding) {
            categoriesLayout
                .initialize(
                    CheckableCategoryHierarchyViewHolderManager(
                        layoutInflater
                    )
                )
            modifiersConfirm
                .onClick {
                    // The modifiers are gathered from the live checkables, so unconfirmed
                    // view-model state is not what the list receives.
                    placeListViewModel.load(gatherModifiers())
                    findNavController().popBackStack()
                }
            placeModifiersClearButton.onClick {
                // Clearing resets to the list's defaultModifiers rather than its currently applied
                // ones.
                placeModifiersViewModel
                    .clearModifiers(placeListViewModel.defaultModifiers)
            }
            // Push the status bar background and the clear button below the system status bar
            root.setOnApplyWindowInsetsListener { _, insets ->
                statusBarBackground.run {
                    layoutParams.height = insets.systemWindowInsetTop
                    topPadding = insets.systemWindowInsetTop
                }
                placeModifiersClearButton.run {
                    // Only topMargin changes on the existing params; the cast assumes the parent
                    // gives this button margin layout params.
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                        .apply { topMargin = insets.systemWindowInsetTop }
                }
                insets
            }
        }
    }

    /**
     * The result always starts with exactly one Category modifier, followed by at most one sort.
     * For example, two selected categories with Name checked gives [Category(those two),
     * Sort.Name]. If nothing is checked, or the checked tag is not an ItemModifier, only the
     * Category entry is returned.
     */
    override fun gatherModifiers(): ArrayList<ItemModifier> {
        return ArrayList<ItemModifier>().apply {
            add(
                ItemModifier.Category(
                    viewBinding.categoriesLayout.gatherSelected()
                )
            )
            // The tag read here is the ItemModifier stored by addSortView.
            viewBinding.placeModifiersSortLayout.checked?.tag?.run {
                (this as? ItemModifier)?.let {
                    add(it)
                }
            }
        }
    }

    private val viewBinding by lazyFragment {
        FragmentPlaceModifiersBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is ignored; the binding root becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * The view model comes from the store of the feature_places graph entry, so destinations
     * inside that graph share one instance. That graph must be on the back stack when this is
     * first accessed.
     */
    private val placeModifiersViewModel: PlaceModifiersViewModel by createViewModelLazy(
        PlaceModifiersViewModel::class,
        {
            findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore
        },
        factoryProducer = {
            KoinViewModelFactory(null, null)
        }
    )

    /**
     * This is the same graph-scoped store, which is how confirm and the defaults reach the list
     * screen's view model.
     */
    private val placeListViewModel: PlaceListViewModel by createViewModelLazy(
        PlaceListViewModel::class,
        {
            findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore
        },
        factoryProducer = {
            KoinViewModelFactory(null, null)
        }
    )

    private fun renderViewState(modifierViewState: ModifierViewState) {
        with(viewBinding) {
            // Sort options are cleared before each render so that repeated emissions do not add
            // duplicates.
            placeModifiersSortLayout.removeAllViews()
            modifierViewState
                .modifiers
                .forEach { modifierViewRepresentation ->
                    when (modifierViewRepresentation) {
                        is ModifierViewRepresentation.Simple -> {
                            renderSimpleView(modifierViewRepresentation)
                        }

                        is ModifierViewRepresentation.Category -> {
                            renderCategoryView(modifierViewRepresentation)
                        }
                        else -> Unit
                    }
                }
            // The confirm button becomes visible only once a state has been rendered.
            modifiersConfirm.showView()
        }
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout
            .renderCategories(
                CategoryHierarchyViewParent.from(
                    categoryView.categoryHierarchy,
                    categoryView.selectedCategories
                )
            )
            .also {
                // The tree is expanded after rendering so every level, including selected
                // children, is visible.
                viewBinding.categoriesLayout.expandAll()
            }
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        // Only Sort modifiers get a view; other simple modifiers are skipped.
        when (val itemModifier = simpleView.itemModifier) {
            is ItemModifier.Sort -> {
                renderSortView(simpleView, itemModifier)
            }
            else -> Unit
        }
    }

    private fun renderSortView(
        sortView: ModifierViewRepresentation.Simple,
        itemModifier: ItemModifier.Sort
    ) {
        // Only these four sort kinds produce a checkable; any other Sort subtype is dropped
        // without a view.
        when (itemModifier) {
            is ItemModifier.Sort.Name -> addSortView(sortView)
            is ItemModifier.Sort.StartDate -> addSortView(sortView)
            is ItemModifier.Sort.UserLocation -> addSortView(sortView)
            is ItemModifier.Sort.Weight -> addSortView(sortView)
            else -> Unit
        }
    }

    private fun addSortView(sortView: ModifierViewRepresentation.Simple) {
        // The theme wrapper applies the single-choice checkable style. isChecked restores the
        // applied option, and the tag carries the modifier that gatherModifiers reads back.
        viewBinding
            .placeModifiersSortLayout
            .addView(
                CheckableText(
                    ContextThemeWrapper(
                        requireContext(),
                        commonModelR.style.DefaultSingleChoiceCheckableText
                    ),
                    null
                )
                    .apply {
                        setText(sortView.nameResource)
                        isChecked = sortView.isApplied
                        tag = sortView.itemModifier
                    }
            )
    }
}
