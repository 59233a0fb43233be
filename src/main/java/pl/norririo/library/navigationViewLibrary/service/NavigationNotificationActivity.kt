/*
 * Finishes as soon as it is created or receives a new intent. It only serves as the target the
 * notification opens when tapped.
 */
package pl.norririo.library.navigationViewLibrary.service

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class NavigationNotificationActivity : AppCompatActivity() {

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
