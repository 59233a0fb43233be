package pl.norririo.framework.core.qr

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import pl.norririo.framework.core.activityCall.SuspendedActivityCall

/**
 * Launches the QR code scanner, asking for the camera permission first when it is missing.
 */
class QrCodeCall internal constructor(
    private val activity: FragmentActivity,
    private val scanCall: SuspendedActivityCall<Unit, String>,
    private val permissionCall: SuspendedActivityCall<String, Boolean>
) {

    /**
     * @return content of the scanned code ("" when the scan was cancelled),
     * null when the camera permission was refused
     */
    suspend fun launch(): String? {
        if (!hasCameraPermission()) {
            permissionCall.launch(Manifest.permission.CAMERA)
            if (!permissionCall.await()) return null
        }
        scanInProgress = true
        scanCall.launch(Unit)
        return awaitScan()
    }

    /**
     * @return result of a scan launched before the screen was recreated, null when no scan was running
     */
    suspend fun awaitPendingScan(): String? = if (scanInProgress) awaitScan() else null

    private suspend fun awaitScan(): String {
        val result = scanCall.await()
        scanInProgress = false
        return result
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private companion object {
        // Outlives the screen, so that a recreated screen still receives the scan it launched
        var scanInProgress = false
    }
}
