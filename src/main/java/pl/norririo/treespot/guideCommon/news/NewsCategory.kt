package pl.norririo.treespot.guideCommon.news

import pl.norririo.treespot.guideCommon.item.ItemId

/** A category of the guide's news */
data class NewsCategory(val id: ItemId, val name: String)
