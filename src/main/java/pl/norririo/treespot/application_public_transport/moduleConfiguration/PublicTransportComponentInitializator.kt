/*
 * Called by AndroidX App Startup at launch. create adds the component object to
 * ApplicationComponents. The empty dependencies list means no other initializer has to run first.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import android.content.Context
import androidx.startup.Initializer
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents

/**
 * Registers the public transport component before the application starts.
 */
class PublicTransportComponentInitializator : Initializer<Unit> {

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(PublicTransportComponent)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
