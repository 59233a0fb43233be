/*
 * Models rows of a price list as a closed set of season header rows and price rows, each tagged
 * with a view type and matched for identity by the value it wraps.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.library.baseEntity.IdentifiableEntity

/**
 * The private constructor limits subclasses to the nested classes.
 */
sealed class PriceListItem private constructor(
    val type: PriceViewType
) : IdentifiableEntity {


    class PriceHeader(
        val priceSeason: PriceSeason
    ) : PriceListItem(
        type = PriceViewType.HEADER
    ) {
        override fun equalsById(other: IdentifiableEntity): Boolean {
            // A non-header argument casts to null, and null never equals the non-null season, so
            // this returns false.
            return (other as? PriceHeader)?.priceSeason == priceSeason
        }

    }

    class PriceItem(
        val priceValue: PriceValue
    ) : PriceListItem(
        type = PriceViewType.ITEM,
    ) {
        override fun equalsById(other: IdentifiableEntity): Boolean {
            return (other as? PriceItem)?.priceValue == priceValue
        }

    }


}
