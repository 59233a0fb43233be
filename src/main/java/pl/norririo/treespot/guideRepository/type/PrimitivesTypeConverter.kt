/*
 * Builds a GuideItemType from the attribute reader by reading the item type string and category id
 * and turning the string into a CategoryType.
 */
package pl.norririo.treespot.guideRepository.type

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.type.GuideItemType
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

object PrimitivesTypeConverter {

	fun convert(attributesReader: PrimitivesReader): GuideItemType {
		val itemType = attributesReader.getString("item.type")
		val categoryId = attributesReader.getInt("item.category_id")
		return GuideItemType(categoryId, CategoryType.fromString(itemType))
	}

}
