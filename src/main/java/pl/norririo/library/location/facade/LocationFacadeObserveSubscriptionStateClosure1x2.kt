package pl.norririo.library.location.facade

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.location.logger.Logger
import pl.norririo.library.location.provider.LocationProvider

// Marks the provider as started on the first subscriber and drops it once no subscribers remain.
internal class LocationFacadeObserveSubscriptionStateClosure1x2(
    private val currentProvider: LocationProvider,
    private val wasStarted: AtomicReference<Boolean?>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            Logger.startingProvider(currentProvider)
            wasStarted.set(true)
        } else if (wasStarted.get() == true) {
            Logger.stoppingProvider(currentProvider)
            LocationFacade.providers.remove(currentProvider)
        }
    }

}
