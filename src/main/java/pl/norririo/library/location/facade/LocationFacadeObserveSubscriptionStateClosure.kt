/*
 * Turns the subscriber count into a has-subscribers flag and passes on only changes of that flag.
 * Each change goes, together with the provider and the shared started flag, to
 * LocationFacadeObserveSubscriptionStateClosure1x2. A StateFlow never completes, so this call
 * suspends until it is cancelled.
 */
package pl.norririo.library.location.facade

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import pl.norririo.library.location.provider.LocationProvider

// Follows whether the provider's flow has subscribers.
internal class LocationFacadeObserveSubscriptionStateClosure(
    private val subscriptionCount: StateFlow<Int>,
    private val currentProvider: LocationProvider,
    private val wasStarted: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        subscriptionCount
            .map { it > 0 }
            .distinctUntilChanged()
            .collect(LocationFacadeObserveSubscriptionStateClosure1x2(currentProvider, wasStarted))
    }
}
