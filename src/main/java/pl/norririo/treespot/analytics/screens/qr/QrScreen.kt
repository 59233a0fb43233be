/*
 * Logs the QR screen view, and each scanned code as an event.
 */
package pl.norririo.treespot.analytics.screens.qr

import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.analytics.screens.Screen

class QrScreen(logger: TreespotLogger) : Screen("Qr", logger) {

    fun openScreen() {
        logger.logScreen(screenName)
    }

    /**
     * The scanned text is attached unchanged under the key "code".
     */
    fun scanQrCode(code: String) {
        sendScreenEvent("Scan code", mapOf("code" to code))
    }
}
