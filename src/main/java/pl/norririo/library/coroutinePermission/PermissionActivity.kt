package pl.norririo.library.coroutinePermission

import android.app.Activity
import android.os.Bundle
import kotlinx.coroutines.CompletableDeferred

/**
 * Transparent screen that shows the system permission dialog for [EXTRA_PERMISSIONS] and closes on the answer.
 */
class PermissionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // after a configuration change the pending request delivers its answer to this new instance
        if (savedInstanceState == null) {
            requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray(), REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            pendingAnswer?.complete(Unit)
            pendingAnswer = null
        }
    }

    internal companion object {
        const val EXTRA_PERMISSIONS = "permissions"
        private const val REQUEST_CODE = 4711

        var pendingAnswer: CompletableDeferred<Unit>? = null
    }
}
