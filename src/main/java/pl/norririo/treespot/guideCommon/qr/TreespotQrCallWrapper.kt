/*
 * Turns raw scanned QR text into navigation calls on a TreespotQrListener. onQrLoaded drops empty
 * strings, passes the raw text to the optional onCodeLoaded callback, parses it with
 * TreespotCode.from and dispatches on the parsed variant. Url and Unknown codes go straight to the
 * listener. Id codes first need a suspending GuideTypeRepository lookup to choose which detail
 * screen opens. A missing camera permission is forwarded unchanged.
 */
package pl.norririo.treespot.guideCommon.qr

import pl.norririo.framework.core.qr.QrListener
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

class TreespotQrCallWrapper(
    private val guideTypeRepository: GuideTypeRepository,
    private val treespotQrListener: TreespotQrListener,
    private val onCodeLoaded: ((String) -> Unit)? = null
) : QrListener {

    override suspend fun onQrLoaded(qr: String) {
        if (qr.isNotEmpty()) {
            // The raw callback runs before parsing, so it also sees text that later ends up as an
            // unknown code.
            onCodeLoaded?.invoke(qr)
            onNewQrCode(TreespotCode.from(qr))
        }
    }

    override suspend fun noCameraPermission() {
        treespotQrListener.noCameraPermission()
    }

    private suspend fun onNewQrCode(code: TreespotCode) {
        when (code) {
            is TreespotCode.Id -> handleItemQrCode(code)
            is TreespotCode.Url -> handleUrlQrCode(code)
            is TreespotCode.Unknown -> handleUnknownQrCode(code)
        }
    }

    private fun handleUnknownQrCode(code: TreespotCode) {
        treespotQrListener.unknownCode(code)
    }

    private fun handleUrlQrCode(code: TreespotCode.Url) {
        treespotQrListener.openWebsite(code.url)
    }

    private suspend fun handleItemQrCode(code: TreespotCode.Id) {
        val id = code.itemId
        val type = guideTypeRepository.getType(id)
        // The repository's category type picks the screen. Any type other than these four falls
        // back to unknownCode with the original Id code.
        when (type.type) {
            CategoryType.PLACE -> treespotQrListener.openPlaceDetail(id, type.categoryId)
            CategoryType.TRIP -> treespotQrListener.openTripDetail(id, type.categoryId)
            CategoryType.EVENT -> treespotQrListener.openEventDetail(id, type.categoryId)
            CategoryType.ARTICLE -> treespotQrListener.openArticleDetail(id, type.categoryId)
            else -> treespotQrListener.unknownCode(code)
        }
    }
}
