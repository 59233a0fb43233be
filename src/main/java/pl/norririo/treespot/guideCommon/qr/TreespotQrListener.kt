/*
 * Callbacks a QR scan wrapper drives: one detail screen per category type, each keyed by item id
 * and category id, plus opening a website, reporting unrecognised codes and reporting a missing
 * camera permission.
 */
package pl.norririo.treespot.guideCommon.qr

import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.treespotCommon.baseItem.Www
import pl.norririo.treespot.guideCommon.item.ItemId

interface TreespotQrListener {

    fun noCameraPermission()

    fun openPlaceDetail(itemId: ItemId, categoryId: Int)

    fun openTripDetail(itemId: ItemId, categoryId: Int)

    fun openEventDetail(itemId: ItemId, categoryId: Int)

    fun openArticleDetail(itemId: ItemId, categoryId: Int)

    fun unknownCode(code: TreespotCode)

    fun openWebsite(www: Www)
}
