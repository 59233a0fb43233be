/*
 * Base activity that, once created, builds a QR call wrapper from the subclass's qrListener inside
 * the lifecycle coroutine scope and asks that wrapper whether it should launch straight away.
 * openQrCodes later records an analytics event and launches the same wrapper.
 */
package pl.norririo.treespot.commonQr.simple

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.qr.QrCallWrapper
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.framework.core.qr.prepareQrCall
import pl.norririo.treespot.analytics.Analytics

abstract class QrActivity : AppCompatActivity() {

    abstract val qrListener: QrListener

    /**
     * This is set only by the coroutine started from onCreate, so it must be assigned before
     * openQrCodes reads it.
     */
    private lateinit var qrCall: QrCallWrapper

    val analytics: Analytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareQr()
    }

    private fun prepareQr() {
        lifecycleScope.launch {
            qrCall = this@QrActivity.prepareQrCall(qrListener)
            qrCall.checkIfShouldBeLaunched()
        }
    }

    fun openQrCodes() {
        // The analytics event is recorded synchronously, before the launch coroutine runs.
        analytics.qr.openScreen()
        lifecycleScope.launch {
            qrCall.launch()
        }
    }

    private fun View.onSuspendClick(
        coroutineScope: CoroutineScope,
        onClick: suspend (view: View) -> Unit
    ) {
        setOnClickListener {
            coroutineScope.launch { onClick(it) }
        }
    }
}
