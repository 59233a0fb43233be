/*
 * Builds the Koin definitions for the navigation screens. Each get() inside a definition is
 * resolved by the type of the parameter it fills, at the moment that definition is created.
 */
package pl.norririo.library.navigationViewLibrary.configuration

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.navigationEngine.translations.NavigationEngineResources
import pl.norririo.library.navigationEngine.viewModel.NavigationViewModel
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.navigationViewLibrary.navigationDirection.NavigationDirectionViewModel
import pl.norririo.library.navigationViewLibrary.preferences.UserNavigationPreferences
import pl.norririo.library.navigationViewLibrary.service.controller.AppNavigationController
import pl.norririo.library.navigationViewLibrary.service.controller.NavigationController
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.presentationUtils.text.from
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotR

/**
 * Koin module of the navigation screens: the navigation engine's model with its texts, the controller shared
 * with the navigation service, the user's navigation preferences and the view models.
 */
object NavigationViewModule {

    /**
     * Declared as invoke so callers write NavigationViewModule(), and each call builds a fresh
     * Module.
     */
    operator fun invoke(): Module = module {
        // One controller for the whole container, so every component that asks for
        // NavigationController gets the same instance.
        single<NavigationController> { AppNavigationController() }
        single { UserNavigationPreferences(androidContext()) }
        single { navigationEngineResources() }
        // NavigationViewModel is a single rather than a viewModel definition, so one instance
        // lives for the whole container instead of one per screen.
        single { NavigationViewModel(get()) }
        // viewModel definitions give each owner its own instance. CoroutinePermissions.instance is
        // passed directly rather than resolved from the container.
        viewModel { AndroidNavigationViewModel(get(), get(), CoroutinePermissions.instance, get()) }
        viewModel { NavigationDirectionViewModel(CoroutinePermissions.instance) }
    }

    /**
     * Each entry wraps a string resource id through Text.Resource.from. The entries come from two
     * different translation libraries, which is why two R aliases are imported.
     */
    private fun navigationEngineResources() = NavigationEngineResources(
        navigationStarted = Text.Resource.from(TreespotR.string.navigation_started),
        arrivedTo = Text.Resource.from(TreespotR.string.arrived_to),
        attractions = Text.Resource.from(TranslationsR.string.attractions),
        navigationIn = Text.Resource.from(TreespotR.string.navigation_in),
        then = Text.Resource.from(TranslationsR.string.then),
        backToTheRoad = Text.Resource.from(TranslationsR.string.back_to_the_road),
        youAreOffTheRoad = Text.Resource.from(TreespotR.string.you_are_off_the_road),
    )
}
