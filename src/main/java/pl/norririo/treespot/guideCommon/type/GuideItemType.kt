/*
 * Pairs a numeric category id with its CategoryType.
 */
package pl.norririo.treespot.guideCommon.type

import pl.norririo.treespot.coretreespotbridge.category.CategoryType

data class GuideItemType(
    val categoryId: Int,
    val type: CategoryType
){
    companion object{

        /**
         * Shared fallback with id -1 and ERROR type; data class equality makes any instance with
         * the same two values equal to it.
         */
        val unknown = GuideItemType(
            categoryId = -1,
            type = CategoryType.ERROR
        )
    }
}
