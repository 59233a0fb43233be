/*
 * Sends both events and screen views to Firebase Analytics under the given name, with each string
 * parameter copied into a Bundle. logEvent and logScreen take the same path, so a screen view is
 * logged the same way as an ordinary event.
 */
package pl.norririo.treespot.bydgoszcz.analytics

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import pl.norririo.treespot.analytics.logger.TreespotLogger

@SuppressLint("VisibleForTests")
class AppTreespotLogger(
    private val application: Application
) : TreespotLogger {

    override fun logEvent(name: String, params: Map<String, String>?) {
        sendEvent(name, params)
    }

    override fun logScreen(name: String, params: Map<String, String>?) {
        sendEvent(name, params)
    }

    // Analytics failures are ignored so they never affect the app.
    private fun sendEvent(name: String, params: Map<String, String>?) {
        runCatching {
            val bundle = Bundle()
            // A null map still sends the event, with an empty bundle.
            params?.forEach {
                bundle.putString(it.key, it.value)
            }
            FirebaseAnalytics
                .getInstance(application)
                .logEvent(name, bundle)
        }
    }
}
