/*
 * A base QR scanning activity where subclasses supply a TreespotQrListener. The listener is
 * wrapped in a TreespotQrCallWrapper together with the GuideTypeRepository from Koin, and each
 * scanned text is also reported to analytics.
 */
package pl.norririo.treespot.commonQr.treespot

import org.koin.android.ext.android.get
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.treespot.commonQr.simple.QrActivity
import pl.norririo.treespot.guideCommon.qr.TreespotQrCallWrapper
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

abstract class TreespotQrActivity : QrActivity() {

    abstract val listener: TreespotQrListener

    /**
     * The lazy delegate defers building the wrapper until first use. This keeps the abstract
     * listener from being read during superclass construction, before the subclass has set it.
     */
    final override val qrListener: QrListener by lazy {
        TreespotQrCallWrapper(get<GuideTypeRepository>(), listener) { text ->
            analytics.qr.scanQrCode(text)
        }
    }
}
