/*
 * Runs at app start through androidx.startup: create registers this component with
 * ApplicationComponents, which makes its FavouritesModule Koin module available through modules.
 * dependencies returns an empty list, so it does not wait on other initializers.
 */
package pl.norririo.treespot.componentFavourites

import android.content.Context
import androidx.startup.Initializer
import org.koin.core.module.Module
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents

class FavouritesComponent : ApplicationComponent, Initializer<Unit> {
    override val modules: List<Module> = listOf(FavouritesModule())

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(this)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
