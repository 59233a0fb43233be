/*
 * Supports a category list screen with two cached category lists and two recommendation widgets,
 * one for places and one for events. Each list is fetched from the category repository on its
 * first request and stored in a CompletableDeferred. Later calls return that stored list, whatever
 * category type they pass. The widget models take this view model as their lifecycle owner. Their
 * loads run through a language function block, each under its own fixed key.
 */
package pl.norririo.treespot.bydgoszcz.categories

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CompletableDeferred
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget1.Widget1Model
import pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget4.Widget4Model
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class CategoryListViewModel(
    private val categoryRepository: CategoryRepository,
    appPlaceRepository: AppPlaceRepository,
    appEventRepository: AppEventRepository,
    favouritesRepository: FavouritesRepository
) : BaseCoroutineViewModel() {

    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())
    private val categories = CompletableDeferred<List<CategoryHierarchyViewParent>>()
    private val singleCategoryCategories = CompletableDeferred<List<CategoryHierarchyViewParent>>()

    val widgetPlacesModel = Widget1Model(
        this as LifecycleOwner,
        appPlaceRepository,
        favouritesRepository
    )

    val widgetEventsModel = Widget4Model(
        this as LifecycleOwner,
        appEventRepository,
        favouritesRepository
    )

    /**
     * The string key is what the block uses to tell this load apart from loadEvents.
     */
    fun loadPlaces() {
        blockScope.executeOnce("loadRecommendedPlaces") {
            widgetPlacesModel.load()
        }
    }

    fun loadEvents() {
        blockScope.executeOnce("loadRecommendedEvents") {
            widgetEventsModel.load()
        }
    }

    suspend fun getCategories(categoryType: CategoryType): List<CategoryHierarchyViewParent> {
        // If another caller completes the deferred first, complete returns false and the earlier
        // list is kept.
        if (!categories.isCompleted) {
            categories.complete(mapToParents(categoryRepository.getCategories(categoryType)))
        }
        return categories.await()
    }

    suspend fun getSingleCategoryCategories(categoryType: CategoryType): List<CategoryHierarchyViewParent> {
        if (!singleCategoryCategories.isCompleted) {
            // A Double hierarchy is cut down to a Single of its first entry. If it has no entries,
            // an empty list is cached instead.
            createSingleHierarchy(categoryRepository.getCategories(categoryType))?.let {
                singleCategoryCategories.complete(mapToParents(it))
            } ?: run {
                singleCategoryCategories.complete(listOf())
            }
        }
        return singleCategoryCategories.await()
    }

    private fun createSingleHierarchy(hierarchy: CategoryHierarchy): CategoryHierarchy? {
        return when (hierarchy) {
            is CategoryHierarchy.Single -> hierarchy
            is CategoryHierarchy.Double -> hierarchy.categories.firstOrNull()?.let {
                CategoryHierarchy.Single(it)
            }
        }
    }

    /**
     * The view parents are built from the hierarchy, with an empty list passed as the second
     * argument to from.
     */
    private fun mapToParents(hierarchy: CategoryHierarchy): List<CategoryHierarchyViewParent> {
        return CategoryHierarchyViewParent.from(hierarchy, listOf())
    }
}
