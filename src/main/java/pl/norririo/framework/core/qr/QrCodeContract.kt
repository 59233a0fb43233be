/*
 * Wraps the ZXing IntentIntegrator as an ActivityResult contract that takes no input and returns
 * the scanned text. The secondary constructors tie the integrator to an activity or a fragment.
 */
package pl.norririo.framework.core.qr

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.zxing.integration.android.IntentIntegrator

internal class QrCodeContract private constructor(
    private val integrator: IntentIntegrator
) : ActivityResultContract<Unit, String>() {

    constructor(activity: FragmentActivity) : this(IntentIntegrator(activity))

    constructor(fragment: Fragment) : this(IntentIntegrator.forSupportFragment(fragment))

    /**
     * Scanning runs unlocked to orientation and without a beep.
     */
    override fun createIntent(context: Context, input: Unit): Intent {
        return integrator
            .setOrientationLocked(false)
            .setBeepEnabled(false)
            .createScanIntent()
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String {
        // Passing REQUEST_CODE makes the request-code check always match, and a null result or
        // null contents becomes an empty string.
        val result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, intent)
        return result?.contents.orEmpty()
    }
}
