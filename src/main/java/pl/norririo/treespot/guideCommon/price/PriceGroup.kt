/*
 * Models a named group of prices with an optional HTML description and a reducedPrices flag that
 * defaults to false.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class PriceGroup(
    val id: PriceGroupId,
    override val name: String = "",
    val description: HtmlDescription? = null,
    val reducedPrices: Boolean = false
) : IdentifiableEntity, Named {

    /**
     * Compares ids only, so two groups with different names or flags still match; any entity that
     * is not a PriceGroup gives false.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? PriceGroup)?.id == id
    }
}
