package pl.norririo.framework.core.qr

/**
 * Receives what a QR code scan ended with.
 */
interface QrListener {

    /** @param qr content of the scanned code, empty when the scan was cancelled */
    suspend fun onQrLoaded(qr: String)

    suspend fun noCameraPermission()
}
