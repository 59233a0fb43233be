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
