/*
 * Loads the trail network once through TrailNetworkProvider and shares the outcome through a
 * CompletableDeferred that later callers await. get wraps that outcome in an AppTrailNetwork
 * together with the trip repository. refresh swaps in a new deferred only when it succeeds. A
 * failed load throws in develop builds and otherwise falls back to an empty network.
 */
package pl.norririo.componentMainMap.features.trailNetwork

import android.app.Application

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CompletableDeferred
import kotlinx.datetime.Instant

import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.library.androidUtilsLibrary.isDevelop
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository

class AppTrailNetworkProvider(
    private val trailNetworkProvider: TrailNetworkProvider,
    private val app: Application,
    private val tripRepository: AppTripRepository,
) {
    /**
     * Set before the fetch starts, not after it ends, so a get that arrives during a load skips
     * load and waits on the deferred.
     */
    private var wasLoaded: AtomicBoolean = AtomicBoolean(false)
    /**
     * Kept as a var so refresh can replace it, because a CompletableDeferred keeps only the first
     * value it is completed with.
     */
    private var trailNetworkCompletable = CompletableDeferred<Result<TrailNetwork, TrailNetworkProvider.Error>>()

    suspend fun load(): Result<TrailNetwork, TrailNetworkProvider.Error> {
        // Once completed, this returns the stored result without fetching again.
        if (trailNetworkCompletable.isCompleted) return trailNetworkCompletable.await()
        wasLoaded.set(true)
        return trailNetworkProvider.get(
            trailNetworkUrl = AppConstants.trailNetworkUrl,
        ).also {
            // If the deferred is already completed this has no effect, but the caller still
            // receives this fetch's own result.
            trailNetworkCompletable.complete(it)
        }
    }

    suspend fun get(): AppTrailNetwork {
        println("Coneys Getting trail network")
        if (!wasLoaded.get()) load()
        // Suspends until the first load completes, or returns at once if it already has.
        val result = trailNetworkCompletable.await()
        return when (result) {
            is Ok -> {
                AppTrailNetwork(
                    trailNetwork = result.value,
                    tripRepository = tripRepository,
                )
            }

            is Err -> {
                // error throws IllegalStateException, so a failed load surfaces during development
                // instead of showing an empty map.
                if (app.isDevelop) throwError(result.error)
                AppTrailNetwork(
                    trailNetwork = TrailNetwork(emptyList()),
                    tripRepository = tripRepository,
                )
            }
        }
    }

    private fun throwError(loadError: TrailNetworkProvider.Error) {
        error("Getting TrailNetwork that couldn't load because of $loadError")
    }

    suspend fun refresh(
        timeModel: UpdateTimeModel,
    ): Result<TrailNetwork, TrailNetworkProvider.Error> {
        println("Coneys refreshing network with ${timeModel.lastModifiedRouteTime}")
        // A null lastModifiedRouteTime becomes 0, which asks for changes since the Unix epoch.
        return trailNetworkProvider.refresh(
            trailNetworkUrl = AppConstants.trailNetworkUrl,
            timestamp = Instant.fromEpochSeconds(timeModel.lastModifiedRouteTime ?: 0),
        ).also {
            // A failed refresh keeps the previous deferred, so get goes on serving the last stored
            // result.
            if (it is Ok) {
                // The new deferred is already completed; anyone still suspended on the old one
                // receives the old value.
                trailNetworkCompletable = CompletableDeferred(it)
            }
        }
    }
}
