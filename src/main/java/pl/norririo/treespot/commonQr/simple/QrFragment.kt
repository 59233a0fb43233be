/*
 * Base fragment that, in onCreate, prepares a QR call wrapper from the subclass's qrListener in
 * the lifecycle coroutine scope and checks whether it should launch immediately. startScanner then
 * launches that same wrapper later.
 */
package pl.norririo.treespot.commonQr.simple

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.framework.core.qr.QrCallWrapper
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.framework.core.qr.prepareQrCall

abstract class QrFragment : Fragment() {

    abstract val qrListener: QrListener

    /**
     * It is assigned only inside the onCreate coroutine, so startScanner depends on that coroutine
     * having run.
     */
    private lateinit var qrCall: QrCallWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            qrCall = this@QrFragment.prepareQrCall(qrListener)
            qrCall.checkIfShouldBeLaunched()
        }
    }

    fun startScanner() {
        lifecycleScope.launch {
            qrCall.launch()
        }
    }
}
