/*
 * Turns the results of a scanned QR code into app actions: each recognised item kind opens its own
 * detail screen through AppNavigation, website codes open in a browser, and a missing camera
 * permission shows a toast. The categoryId argument is accepted by every detail handler but none
 * of them pass it on.
 */
package pl.norririo.treespot.commonQr.treespot

import android.content.Context
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.treespotCommon.baseItem.Www

class TreespotDefaultQrListener(
    val context: Context,
    val appNavigation: AppNavigation
) : TreespotQrListener {

    /**
     * Article navigation takes the raw value of the id, while the trip, event and place screens
     * take the ItemId itself.
     */
    override fun openArticleDetail(itemId: ItemId, categoryId: Int) {
        appNavigation.openArticleDetail(itemId.rawValue)
    }

    override fun openTripDetail(itemId: ItemId, categoryId: Int) {
        appNavigation.openTripDetail(itemId)
    }

    override fun openEventDetail(itemId: ItemId, categoryId: Int) {
        appNavigation.openEventDetail(itemId)
    }

    override fun openPlaceDetail(itemId: ItemId, categoryId: Int) {
        appNavigation.openPlaceDetail(itemId)
    }

    override fun openWebsite(www: Www) {
        www.openInBrowser(context)
    }

    override fun noCameraPermission() {
        context.toast(R.string.msg_require_camera)
    }

    /**
     * Unrecognised codes are ignored with no message to the user.
     */
    override fun unknownCode(code: TreespotCode) {
        // Drop
    }
}
