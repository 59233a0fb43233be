/*
 * Holds one named price within a season, with normal and reduced amounts.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class PriceValue(
    val id: PriceId,
    val seasonId: PriceSeasonId,
    override val name: String,
    val description: HtmlDescription,
    val normalValue: Double,
    val reducedValue: Double
) : IdentifiableEntity, Named {

    /**
     * Two values match only when both price id and season id agree, so one price id can recur
     * across seasons.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? PriceValue)?.id == id && (other as? PriceValue)?.seasonId == seasonId
    }

}
