/*
 * Lists price list row kinds, each with a fixed integer index.
 */
package pl.norririo.treespot.guideCommon.price

enum class PriceViewType(val index: Int) {
    HEADER(0),
    ITEM(1)
}
