/*
 * Gives fragments and activities a QrCodeCall built from two SuspendedActivityCall objects, one
 * for QrCodeContract and one for RequestPermission. Both extensions build a QrCodeLauncher, which
 * creates these calls in its fields, and return a call bound to the host activity.
 */
package pl.norririo.framework.core.qr

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import pl.norririo.framework.core.activityCall.SuspendedActivityCall

/**
 * requireActivity throws if this fragment is not attached to an activity yet.
 */
fun Fragment.prepareQrCall(): QrCodeCall {
    return QrCodeLauncher(this, QrCodeContract(this), requireActivity()).prepareCall()
}

fun FragmentActivity.prepareQrCall(): QrCodeCall {
    return QrCodeLauncher(this, QrCodeContract(this), this).prepareCall()
}

/**
 * Registers the scanner and camera permission calls of [caller]; it has to be created before the screen starts.
 */
internal class QrCodeLauncher(
    caller: ActivityResultCaller,
    contract: QrCodeContract,
    private val activity: FragmentActivity
) {
    private val scanCall = SuspendedActivityCall(contract, caller)
    private val permissionCall = SuspendedActivityCall(ActivityResultContracts.RequestPermission(), caller)

    fun prepareCall(): QrCodeCall = QrCodeCall(activity, scanCall, permissionCall)
}
