/*
 * Registers CategoriesComponent with ApplicationComponents when androidx.startup runs this
 * initializer. It declares no dependencies, so no other initializer must run before it.
 */
package pl.norririo.treespot.componentCategories.moduleConfiguration

import android.content.Context
import androidx.startup.Initializer
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents

/**
 * Registers the categories component before the application starts.
 */
class CategoriesInitializator : Initializer<Unit> {

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(CategoriesComponent)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
