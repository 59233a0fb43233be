package pl.norririo.treespot.guideCommon.category

import pl.norririo.treespot.coretreespotbridge.category.CategoryType

/**
 * Categories of the guide as the lists show them.
 */
sealed class CategoryHierarchy {

    abstract fun getChildCategories(): List<Category.Child>

    /** The hierarchy limited to the categories of [type] */
    abstract fun filterByType(type: CategoryType): CategoryHierarchy

    /** One category, its child categories listed on their own */
    data class Single(val category: Category.Parent) : CategoryHierarchy() {
        override fun getChildCategories(): List<Category.Child> = category.children

        override fun filterByType(type: CategoryType): CategoryHierarchy =
            Single(category.copy(children = category.children.filter { it.type == type }))
    }

    /** Parent categories, each with its child categories */
    data class Double(val categories: List<Category.Parent>) : CategoryHierarchy() {
        override fun getChildCategories(): List<Category.Child> = categories.flatMap { it.children }

        override fun filterByType(type: CategoryType): CategoryHierarchy =
            Double(categories.filter { it.type == type })
    }
}
