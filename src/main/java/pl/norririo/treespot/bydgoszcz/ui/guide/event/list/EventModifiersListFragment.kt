/*
 * Lets the user choose the event list's filters and sort order, showing them as sort options and a
 * checkable category tree. All three view models come from the view model store of the
 * feature_events navigation graph, so they are shared with the other screens in that graph.
 * EventModifiersViewModel supplies the view state that renderViewState turns into views, and it
 * also holds the snapshot. gatherModifiers reads the user's choices back from those views. On
 * confirm, the choices go to EventListViewModel and the screen closes.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.list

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
import pl.norririo.treespot.bydgoszcz.databinding.FragmentEventModifiersBinding
import pl.norririo.treespot.bydgoszcz.ui.guide.base.ModifiersFragment
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.componentEvent.calendar.EventCalendarPort
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.modifier.EventModifiersViewModel
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState

class EventModifiersListFragment : ModifiersFragment(), EventCalendarPort {

    /**
     * Scoped to the feature_events graph rather than to this fragment, so the calendar state
     * outlives this screen. It is resolved lazily, and the first access needs a NavController that
     * contains that graph.
     */
    override val calendarViewModel: EventCalendarViewModel by createViewModelLazy(
        EventCalendarViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    private val eventModifiersViewModel: EventModifiersViewModel by createViewModelLazy(
        EventModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    private val eventListViewModel: EventListViewModel by createViewModelLazy(
        EventListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * Inflated from the fragment's own layoutInflater with no parent container.
     */
    private val viewBinding: FragmentEventModifiersBinding by lazyFragment {
        FragmentEventModifiersBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass's view is discarded, and the binding root is returned as this screen's
        // content.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        eventModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> =
        eventModifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        eventModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults are the modifiers the list currently applies. The clear button instead resets to
     * eventListViewModel.defaultModifiers.
     */
    override fun getDefaults(): List<ItemModifier> =
        eventListViewModel.currentModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Null states are skipped, and the observer is tied to the view lifecycle, so it stops
        // when the view is destroyed.
        eventModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // The category layout gets its checkable holder manager here, before the first rendered
        // state can call renderCategories.
        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        // Because the list view model is graph-scoped, the list screen sees the new modifiers as
        // soon as this screen is popped.
        viewBinding.modifiersConfirm.onClick {
            eventListViewModel.load(gatherModifiers())
            findNavController().popBackStack()
        }
        // Clearing resets both the calendar choice and the rest of the modifiers to the list's
        // defaults.
        viewBinding.eventModifiersClearButton.onClick {
            calendarViewModel.clearCalendar()
            eventModifiersViewModel.clearModifiers(eventListViewModel.defaultModifiers)
        }
        // The top system inset sizes the status bar background and pushes the clear button down by
        // the same amount. The insets are returned unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                topPadding = insets.systemWindowInsetTop
            }
            viewBinding.eventModifiersClearButton.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = insets.systemWindowInsetTop
                }
            }
            insets
        }
    }

    /**
     * Builds the list in a fixed order: the calendar modifier if there is one, then a Category
     * modifier (always added, even with nothing selected), then the sort. For example, with no
     * date chosen, categories a and b checked and the name option checked, the result is
     * [Category([a, b]), Sort.Name]. The sort is added only when the checked view's tag is an
     * ItemModifier.
     */
    override fun gatherModifiers(): List<ItemModifier> {
        return mutableListOf<ItemModifier>().apply {
            val sortModifier = viewBinding.eventModifiersSortLayout.checked?.tag as? ItemModifier
            val categories = viewBinding.categoriesLayout.gatherSelected()
            calendarViewModel.getModifier()?.let { add(it) }
            add(ItemModifier.Category(categories))
            sortModifier?.let { add(it) }
        }
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Old sort options are removed first, so a repeated state does not duplicate them. The
        // category tree is replaced wholesale by renderCategories.
        viewBinding.eventModifiersSortLayout.removeAllViews()
        modifierViewState.modifiers.forEach {
            when (it) {
                is ModifierViewRepresentation.Simple -> renderSimpleView(it)
                is ModifierViewRepresentation.Category -> renderCategoryView(it)
                else -> Unit
            }
        }
        // The confirm button stays hidden until the first non-null state has been rendered.
        viewBinding.modifiersConfirm.showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout
            .renderCategories(
                CategoryHierarchyViewParent.from(
                    categoryView.categoryHierarchy,
                    categoryView.selectedCategories,
                )
            )
        // The whole tree is expanded, so every selected category is visible.
        viewBinding.categoriesLayout.expandAll()
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        when (val modifier = simpleView.itemModifier) {
            is ItemModifier.Sort -> renderSortView(simpleView, modifier)
            else -> Unit
        }
    }

    /**
     * Only these five sort kinds get an option view. Any other sort modifier is not shown and so
     * cannot be chosen.
     */
    private fun renderSortView(sortView: ModifierViewRepresentation.Simple, modifier: ItemModifier.Sort) {
        when (modifier) {
            is ItemModifier.Sort.EventsByMinDays -> addSortView(sortView)
            is ItemModifier.Sort.Name -> addSortView(sortView)
            is ItemModifier.Sort.StartDate -> addSortView(sortView)
            is ItemModifier.Sort.UserLocation -> addSortView(sortView)
            is ItemModifier.Sort.Weight -> addSortView(sortView)
            else -> Unit
        }
    }

    /**
     * Each option is styled as a single-choice checkable text. It starts checked when the modifier
     * is applied, and its tag keeps the modifier so that gatherModifiers can read it back.
     */
    private fun addSortView(sortView: ModifierViewRepresentation.Simple) {
        CheckableText(
            ContextThemeWrapper(
                requireContext(),
                pl.norririo.treespot.commonModel.R.style.DefaultSingleChoiceCheckableText
            ),
            null
        )
            .apply {
                setText(sortView.nameResource)
                isChecked = sortView.isApplied
                tag = sortView.itemModifier
            }.let { viewBinding.eventModifiersSortLayout.addView(it) }
    }
}
