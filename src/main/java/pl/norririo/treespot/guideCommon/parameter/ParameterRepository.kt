package pl.norririo.treespot.guideCommon.parameter

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId

/** Parameters (attributes) of the guide's items and their values */
interface ParameterRepository {

    /** Values of the parameter [paramId] of all the items of [categoryType] */
    suspend fun getValuesByParamId(categoryType: CategoryType, paramId: Int): List<ParameterValue>

    suspend fun getParameters(): List<Parameter>

    /** Values of all the parameters of the item [itemId], in the parameters' order */
    suspend fun getValuesForItem(itemId: ItemId): List<ParameterValue>
}
