/*
 * Shows the activity_google_play_services layout and nothing more; onCreate calls the superclass
 * first, as Android requires, then sets the content view.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.framework.core_treespot_framework.R

class GooglePlayServicesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_play_services)
    }
}
