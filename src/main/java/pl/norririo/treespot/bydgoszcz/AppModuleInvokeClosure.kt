/*
 * Registers the app's dependency definitions into a Koin module when invoked with it. Each
 * registration names a type and hands its construction to a separately named definition object.
 * Singles are created once per Koin container, and view models through Koin's view model support.
 * Three singles are also bound to an interface, so a request for BackgroundTaskExecutor,
 * AdditionalPoiRepository or TreespotLogger gets the same instance as the concrete type.
 */
package pl.norririo.treespot.bydgoszcz

import io.ktor.client.HttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import pl.norririo.componentMainMap.features.map.pois.AdditionalPoiRepository
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.analytics.logger.TreespotLogger
import pl.norririo.treespot.bydgoszcz.analytics.AppTreespotLogger
import pl.norririo.treespot.bydgoszcz.categories.CategoryListViewModel
import pl.norririo.treespot.bydgoszcz.push.dialog.OpenPushViewModel
import pl.norririo.treespot.bydgoszcz.service.AppServiceExecutor
import pl.norririo.treespot.bydgoszcz.ui.guide.map.AppAdditionalPoiRepository
import pl.norririo.treespot.bydgoszcz.ui.home.HomeViewModel
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator

internal object AppModuleInvokeClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<FeatureFlags>(definition = AppModuleInvokeClosure1x1)

        module.single<LanguageConfiguration>(definition = AppModuleInvokeClosure1x2)

        module.single<AppServiceExecutor>(definition = AppModuleInvokeClosure1x3) bind BackgroundTaskExecutor::class

        module.viewModel<HomeViewModel>(definition = AppModuleInvokeClosure1x4)

        module.viewModel<OpenPushViewModel>(definition = AppModuleInvokeClosure1x5)

        // The "home" qualifier keeps this SearchEngine apart from any other; a lookup must ask for
        // the same name to receive it.
        module.single<SearchEngine>(named("home"), definition = AppModuleInvokeClosure1x6)

        module.single<AppNavigationFactory>(definition = AppModuleInvokeClosure1x7)

        module.viewModel<CategoryListViewModel>(definition = AppModuleInvokeClosure1x8)

        module.single<StyledSegmentDecorator>(definition = AppModuleInvokeClosure1x9)

        module.single<AppAdditionalPoiRepository>(definition = AppModuleInvokeClosure1x10) bind AdditionalPoiRepository::class

        module.single<AppTreespotLogger>(definition = AppModuleInvokeClosure1x11) bind TreespotLogger::class

        // Registered without a qualifier or binding, so it is found only by its own type.
        module.single<Analytics>(definition = AppModuleInvokeClosure1x12)

        module.single<HttpClient>(definition = AppModuleInvokeClosure1x13)
    }
}
