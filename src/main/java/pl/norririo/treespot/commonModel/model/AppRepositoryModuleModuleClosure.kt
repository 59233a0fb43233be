/*
 * Koin module body for the application's repositories. Each line registers a singleton under its
 * interface, built from one dependency that get() resolves from other modules. AppRepositoryModule
 * passes this object as its module declaration. The singletons are therefore created on first
 * request, not when the module loads.
 */
package pl.norririo.treespot.commonModel.model

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepositoryImpl
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepositoryImpl
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepositoryImpl
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepositoryImpl
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepositoryImpl
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepositoryImpl

/**
 * As an object of type (Module) -> Unit it can be handed to module(moduleDeclaration = ...)
 * directly.
 */
internal object AppRepositoryModuleModuleClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            // Each get() resolves the implementation's single constructor dependency; a missing
            // definition fails on first request.
            single<AppPlaceRepository> { AppPlaceRepositoryImpl(get()) }
            single<AppTripRepository> { AppTripRepositoryImpl(get()) }
            single<AppTripDetailRepository> { AppTripDetailRepositoryImpl(get()) }
            single<AppEventRepository> { AppEventRepositoryImpl(get()) }
            single<AppArticleRepository> { AppArticleRepositoryImpl(get()) }
            // The place detail repository takes its definition from
            // AppRepositoryModuleModuleClosure1x6. The bind makes it resolvable as
            // AppPlaceDetailRepository.
            single(definition = AppRepositoryModuleModuleClosure1x6) bind AppPlaceDetailRepository::class
            single<AppArticleDetailRepository> { AppArticleDetailRepositoryImpl(get()) }
        }
    }
}
