/*
 * Serves locations through a singleton whose initialize must run first to set the provider factory
 * and the Settings-backed storage. observeLocation reuses or creates a provider for each request,
 * returns its update flow, and launches a coroutine on scope that watches the flow's subscriber
 * count. Last-location calls build a fresh provider each time, while cached and saved lookups read
 * from storage.
 */
package pl.norririo.library.location.facade

import com.russhwolf.settings.Settings
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.library.location.locations.Locations
import pl.norririo.library.location.provider.LocationProvider
import pl.norririo.library.location.request.LocationRequest
import pl.norririo.library.location.session.LocationProviders
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.location.storage.LocationStorage
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toKotlinDuration

/**
 * Provider of the location as a [Flow] of [LocationState].
 * Providers are shared per request and removed once their flow has no subscribers left.
 */
object LocationFacade : Locations {

    /**
     * Until initialize runs, touching factory or storage throws, and that includes getLastLocation
     * and the cache or saved lookups.
     */
    internal lateinit var factory: LocationProviderFactory
    internal lateinit var storage: LocationStorage

    var mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
    /**
     * The scope is built from the dispatcher once, when the object is initialised, so reassigning
     * mainDispatcher later leaves scope unchanged.
     */
    var scope: CoroutineScope = CoroutineScope(mainDispatcher)

    internal val providers = LocationProviders()

    fun initialize(
        currentFactory: LocationProviderFactory,
        settings: Settings,
    ) {
        factory = currentFactory
        storage = LocationStorage(settings)
    }

    override fun observeLocation(
        locationRequest: LocationRequest,
    ): Flow<LocationState> = getLocationFlowFromProvider(
        providers.findOrCreateProvider(locationRequest),
    )

    private fun getLocationFlowFromProvider(
        currentProvider: LocationProvider,
    ): Flow<LocationState> {
        val flow = currentProvider.requestLocationUpdates()
        // A new watcher is launched on every call, even when the provider is shared with earlier
        // observers.
        observeSubscriptionState(flow.subscriptionCount, currentProvider)
        return flow
    }

    private fun observeSubscriptionState(
        subscriptionCount: StateFlow<Int>,
        currentProvider: LocationProvider,
    ) {
        // This flag starts false and is shared only with this launch's closure.
        val wasStarted = AtomicReference<Boolean?>(false)
        scope.launch(
            block = LocationFacadeObserveSubscriptionStateClosure(subscriptionCount, currentProvider, wasStarted),
        )
    }

    /**
     * The provider made here is never added to providers, so it is not shared with observers.
     */
    override suspend fun getLastLocation(
        locationRequest: LocationRequest,
    ): LocationState = factory
        .newProvider(locationRequest, scope)
        .getLastLocation()

    override fun getLastCachedLocation(): LocationState =
        storage.cached

    override fun getLastSavedLocation(
        notOlderThan: Duration?,
    ): LocationState.Success? = storage.saved(
        notOlderThan?.toKotlinDuration(),
    )

    /**
     * A cached Success wins; otherwise the saved location is returned, filtered by age only when
     * notOlderThan is not null.
     */
    override fun getLastCachedOrSavedSuccessfulLocation(
        notOlderThan: Duration?,
    ): LocationState.Success? = getLastCachedLocation()
        .let { it as? LocationState.Success }
        ?: getLastSavedLocation(notOlderThan)

    /**
     * Writes the factory, storage and providers to standard output for debugging.
     */
    fun log() {
        println("LocationFacade with factory $factory, $storage")
        println("Providers $providers")
    }

}
