/*
 * Article category value whose name fulfils the Named interface, with icon and bgImage as plain
 * strings.
 */
package pl.norririo.treespot.guideCommon.shoppingCenter.article

import pl.norririo.treespot.treespotCommon.baseItem.Named

data class ShoppingCenterArticleCategory(
    val id: Int,
    override val name: String,
    val icon: String,
    val bgImage: String
) : Named
