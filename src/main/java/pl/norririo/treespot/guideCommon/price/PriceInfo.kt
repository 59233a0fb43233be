/*
 * Holds an item's price information as HTML content, keyed by the item's id.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

data class PriceInfo(
    val id: ItemId,
    val content: HtmlDescription
) : IdentifiableEntity {

    /**
     * Identity ignores content: any other PriceInfo with the same id matches.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? PriceInfo)?.id == id
    }

}
