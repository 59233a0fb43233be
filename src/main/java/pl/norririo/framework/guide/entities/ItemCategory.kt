package pl.norririo.framework.guide.entities

import pl.norririo.library.baseEntity.Entity
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

/**
 * Row of item_category (with its translated name) as read by ItemCategoryConverter.
 */
class ItemCategory(override val id: Int) : Entity(id) {
    var name: String = ""
    var parentId: Int = 0
    var type: CategoryType = CategoryType.ERROR
    var slug: String = ""
    var marker: Boolean = false
    var icon: Boolean = false
    var publicApp: Boolean = true
    var groupId: Int = 0
}
