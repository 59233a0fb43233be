package pl.norririo.treespot.guideCommon.category.repository

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.item.ItemId

/** Categories of the guide's items */
interface CategoryRepository {

    /** The category hierarchy, limited to [type] when given and to the public categories when [onlyPublic] */
    suspend fun getCategories(type: CategoryType? = null, onlyPublic: Boolean = true): CategoryHierarchy

    suspend fun getChildCategoryById(id: Int): Category.Child

    suspend fun getParentCategoryById(id: Int): Category.Parent

    /** Categories the item [id] belongs to */
    suspend fun getCategoriesOf(id: ItemId, onlyPublic: Boolean = true): List<Category.Child>
}
