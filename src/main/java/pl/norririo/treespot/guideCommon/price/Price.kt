/*
 * Models a named price with an optional HTML description and a plain Int priceGroupId that
 * defaults to 0.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class Price(
    val id: PriceId,
    override val name: String = "",
    val description: HtmlDescription? = null,
    val priceGroupId: Int = 0
) : IdentifiableEntity, Named {

    /**
     * Matches only another Price with an equal id, ignoring name, description and priceGroupId;
     * any other entity type gives false.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? Price)?.id == id
    }
}
