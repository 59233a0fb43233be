/*
 * Builds one Koin module that declares each guide repository as a single and wires its constructor
 * from the container. Database-backed repositories get loaders registered under a qualifier taken
 * from the database manager's name, while unqualified get() calls resolve other definitions by
 * type. The module is built once, and invoke hands out that same instance.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.news.repository.NewsRepository
import pl.norririo.treespot.guideCommon.openSchedule.OpenScheduleRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.guideRepository.article.SqlArticleRepository
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository
import pl.norririo.treespot.guideRepository.item.EventBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceDetailBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripBridgeRepository
import pl.norririo.treespot.guideRepository.modifier.AppModifierRepresentationRepository
import pl.norririo.treespot.guideRepository.modifier.providers.TripModifierRepresentationProvider
import pl.norririo.treespot.guideRepository.multimedia.SqlItemMultimediaRepository
import pl.norririo.treespot.guideRepository.news.NewsApi
import pl.norririo.treespot.guideRepository.news.NewsNetworkRepository
import pl.norririo.treespot.guideRepository.openSchedule.DbOpenScheduleRepository
import pl.norririo.treespot.guideRepository.parameter.CachedParameterStorage
import pl.norririo.treespot.guideRepository.parameter.SqlParameterRepository
import pl.norririo.treespot.guideRepository.segment.styled.StorageStyledSegmentsRepository
import pl.norririo.treespot.guideRepository.segment.tags.SqlRouteSegmentTagRepository
import pl.norririo.treespot.guideRepository.segment.tags.tag.RouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.RouteSegmentTagValueStorage
import pl.norririo.treespot.guideRepository.settings.SqlSettingsRepository
import pl.norririo.treespot.guideRepository.type.SqlTypeRepository
import retrofit2.Retrofit

/**
 * Repositories of the guide database (treespot.db): places, events, trips, articles, their categories,
 * parameters, multimedia, opening hours, route segments, settings, and the guide's news.
 */
object AppNavRepositoryModule {

    /**
     * This qualifier is shared by both loaders and by every get(guideDatabase) below; a loader
     * requested without it does not match these two.
     */
    private val guideDatabase = named(TreespotDatabaseManager.name)

    /**
     * Each single is created on first request and then reused for the container's lifetime.
     */
    private val appNavRepositoryModule = module {
        // Two definitions under one qualifier coexist because Koin keys them by type as well; this
        // one is found as SimpleLoader.
        single<SimpleLoader>(guideDatabase) { SimpleDatabaseLoader(TreespotDatabaseManager) }
        // Registered under its own class, so it resolves only when DatabaseCoroutineSimpleLoader
        // is requested with the qualifier.
        single(guideDatabase) { DatabaseCoroutineSimpleLoader(TreespotDatabaseManager) }

        single<CategoryRepository> { CategoryBridgeRepository() }
        // Registered under its own class, so unqualified get() calls of that type receive this
        // single instance.
        single { CachedParameterStorage(get(guideDatabase)) }
        // The first argument is the qualified loader, and the second is resolved by its
        // constructor parameter type.
        single<ParameterRepository> { SqlParameterRepository(get(guideDatabase), get()) }
        single<ItemMultimediaRepository> { SqlItemMultimediaRepository(get(guideDatabase)) }
        single<PlaceRepository> { PlaceBridgeRepository() }
        single<EventRepository> { EventBridgeRepository(get(), get(), get(), get()) }
        single<TripRepository> { TripBridgeRepository() }
        // Through bind, the instance from AppNavRepositoryModuleInvokeClosure1x8 is also
        // resolvable as TripDetailRepository.
        single(definition = AppNavRepositoryModuleInvokeClosure1x8) bind TripDetailRepository::class
        single<PlaceDetailRepository> { PlaceDetailBridgeRepository(get(), get(), get(), get()) }
        single<ArticleRepository> { SqlArticleRepository(get(guideDatabase), get(), get(), get()) }
        // The explicit type argument selects the coroutine loader instead of the SimpleLoader
        // under the same qualifier.
        single<OpenScheduleRepository> { DbOpenScheduleRepository(get<DatabaseCoroutineSimpleLoader>(guideDatabase)) }
        single<GuideTypeRepository> { SqlTypeRepository(get(guideDatabase)) }
        single<SettingsRepository> { SqlSettingsRepository(get(guideDatabase)) }
        single<RouteSegmentTagRepository> {
            // One loader instance is shared by both tag storages and the repository.
            val loader = get<SimpleLoader>(guideDatabase)
            SqlRouteSegmentTagRepository(RouteSegmentTagStorage(loader), RouteSegmentTagValueStorage(loader), loader)
        }
        single<StyledSegmentsRepository> { StorageStyledSegmentsRepository(get()) }
        single(definition = AppNavRepositoryModuleInvokeClosure1x40)
        single<ModifierRepresentationRepository> {
            // The provider is created inline, so it is not registered in the container and only
            // this repository holds it.
            AppModifierRepresentationRepository(get(), TripModifierRepresentationProvider(get()))
        }
        // Retrofit comes from the container because this module declares none, and Retrofit's
        // create generates the NewsApi implementation.
        single<NewsRepository> { NewsNetworkRepository(get<Retrofit>().create(NewsApi::class.java)) }
    }

    /**
     * Returns the same Module on every call.
     */
    operator fun invoke(): Module = appNavRepositoryModule
}
