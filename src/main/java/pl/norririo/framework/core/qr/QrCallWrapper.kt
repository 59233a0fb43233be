package pl.norririo.framework.core.qr

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.prepareQrCall(listener: QrListener): QrCallWrapper {
    val call = QrCodeLauncher(this, QrCodeContract(this), this).prepareCall()
    return QrCallWrapper(call, listener)
}

fun Fragment.prepareQrCall(listener: QrListener): QrCallWrapper {
    val call = QrCodeLauncher(this, QrCodeContract(this), requireActivity()).prepareCall()
    return QrCallWrapper(call, listener)
}

/**
 * Hands the results of [call] to [listener].
 */
class QrCallWrapper(
    private val call: QrCodeCall,
    private val listener: QrListener
) {

    /** Delivers the result of a scan that was running when the screen was recreated. */
    suspend fun checkIfShouldBeLaunched() {
        call.awaitPendingScan()?.let { listener.onQrLoaded(it) }
    }

    suspend fun launch() {
        val qr = call.launch()
        if (qr == null) listener.noCameraPermission() else listener.onQrLoaded(qr)
    }
}
