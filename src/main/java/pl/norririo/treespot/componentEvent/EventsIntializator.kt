/*
 * Registers the events component with ApplicationComponents during androidx.startup, building it
 * through EventsIntializatorCreateComponentClosure. It has no dependencies, so no other
 * initializer must run first.
 */
package pl.norririo.treespot.componentEvent

import android.content.Context
import androidx.startup.Initializer
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents

/**
 * Registers the events component before the application starts.
 */
class EventsIntializator : Initializer<Unit> {

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(EventsIntializatorCreateComponentClosure())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
