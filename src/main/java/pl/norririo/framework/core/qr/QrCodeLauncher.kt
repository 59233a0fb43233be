package pl.norririo.framework.core.qr

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun Fragment.prepareQrCall(): QrCodeCall {
    return QrCodeLauncher(this, QrCodeContract(this), requireActivity()).prepareCall()
}

fun FragmentActivity.prepareQrCall(): QrCodeCall {
    return QrCodeLauncher(this, QrCodeContract(this), this).prepareCall()
}
