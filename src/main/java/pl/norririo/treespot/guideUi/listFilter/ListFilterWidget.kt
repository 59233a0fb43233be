/*
 * Keeps a list filter view in sync with a stream of category modifiers: startListening collects
 * the flow in the owner's lifecycle scope, and each emission is reduced to one selected category
 * and bound to the view. The selection is None when there is no category modifier or it lists no
 * categories. It is a concrete category for a single child, or for several children that share one
 * parent found in a two-level hierarchy, and Many otherwise.
 */
package pl.norririo.treespot.guideUi.listFilter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonUi.ListFilterView
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers

class ListFilterWidget(
    private val listFilterView: ListFilterView,
    private val modifiersData: Flow<CategoriesModifiers>,
) {

    fun startListening(
        lifecycleOwner: LifecycleOwner,
    ) {
        with(lifecycleOwner) {
            lifecycleScope.launch {
                // flowWithLifecycle with its default state collects only while the owner is at
                // least STARTED, cancelling when it stops and restarting on return, so the view is
                // not bound in the background.
                modifiersData.flowWithLifecycle(lifecycle)
                    .collect { items ->
                        handleNewModifiers(items)
                    }
            }
        }
    }

    private fun handleNewModifiers(
        categoriesModifiers: CategoriesModifiers
    ) {
        // Only the first Category modifier is used, and any others are ignored.
        val categoryModifier = categoriesModifiers.modifiers
            .filterIsInstance<ItemModifier.Category>()
            .firstOrNull()
        val selectedCategory = categoryModifier?.let {
            categoryModifierFound(
                categoryHierarchy = categoriesModifiers.categoryHierarchy,
                categories = categoryModifier.categories
            )
        } ?: categoryModifierNotFound()
        listFilterView.bind(selectedCategory)
    }

    private fun categoryModifierNotFound(): ListFilterView.SelectedCategory.None =
        ListFilterView.SelectedCategory.None

    private fun categoryModifierFound(
        categoryHierarchy: CategoryHierarchy,
        categories: List<Category.Child>,
    ): ListFilterView.SelectedCategory {
        return when {
            categories.isEmpty() -> ListFilterView.SelectedCategory.None
            categories.size == 1 -> categories.first().let {
                ListFilterView.SelectedCategory.Concrete(
                    categoryName = it.name,
                    categoryPhoto = it.getIconPhoto(ApplicationSettings.defaultCategoryIconSize)
                )
            }

            else -> {
                // Several children of the same parent are shown as that parent category
                val parentId = categories.firstOrNull()?.parentId
                // A null parentId on the first child means there is no common parent; for example,
                // parents 5 and 5 pass while 5 and 7 fall through to Many.
                val hasOnlyOneParentId = parentId != null && categories.all { it.parentId == parentId }
                if (hasOnlyOneParentId) {
                    // Only a Double hierarchy is searched for the parent; for any other hierarchy,
                    // or when no category has that id, the result is Many.
                    val parentCategory = (categoryHierarchy as? CategoryHierarchy.Double)?.categories
                        ?.firstOrNull { it.id == parentId }
                    if (parentCategory != null) {
                        ListFilterView.SelectedCategory.Concrete(
                            categoryName = parentCategory.name,
                            categoryPhoto = parentCategory.getIconPhoto(ApplicationSettings.defaultCategoryIconSize)
                        )
                    } else {
                        ListFilterView.SelectedCategory.Many
                    }
                } else {
                    ListFilterView.SelectedCategory.Many
                }
            }
        }
    }
}
