/*
 * Turns a reactive location provider into streams of LocationState, gated on a permission
 * observable and on whether the GPS or network provider is on. When no permission manager exists,
 * permission counts as granted. getLastUserLocation maps each permission value to a
 * last-known-location stream, with PermissionDenied or Disabled emitted first. observeUserLocation
 * maps permission values to states through UserLocationPermissionMapper. Only a Waiting state
 * switches to live updates merged with the last known location. Other states pass through as they
 * are.
 */
package pl.norririo.library.location_provider_library.location

import android.Manifest
import android.content.Context
import android.location.LocationManager

import com.google.android.gms.location.LocationRequest

import io.reactivex.Observable

import pl.norririo.library.location_provider_library.logger.LocationProviderLogger
import pl.norririo.library.location_provider_library.permission.PermissionManagerProvider
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider

class LocationProvider(private val permissionManagerProvider: PermissionManagerProvider) {

    /**
     * Created on first use from the activity context; checkIfLocationEnabled reads it.
     */
    val lm: LocationManager by lazy {
        permissionManagerProvider.activityContext.getSystemService(
            Context.LOCATION_SERVICE
        ) as LocationManager
    }

    private val locationProvider = ReactiveLocationProvider(permissionManagerProvider.activityContext)

    /**
     * Errors become lastUserLocationErrorHandler's value before logging, so recovered values are
     * logged too.
     */
    fun getLastUserLocation() = (permissionManagerProvider.permissionManager?.locationPermission
        ?: Observable.just(true))
        .flatMap { checkPermission(it, lastUserLocationStream) }
        .onErrorReturn(lastUserLocationErrorHandler)
        .doOnNext(lastUserLocationLogger)

    fun observeUserLocationWithGrantedPermission(request: LocationRequest) =
        observeUserLocation(request = request, forcePermissionGranted = true)

    fun observeUserLocation(request: LocationRequest) =
        observeUserLocation(request = request, forcePermissionGranted = false)

    /**
     * The first distinctUntilChanged keeps a repeated state from restarting live updates, and
     * switchMap drops the old updates when the state changes. share gives all subscribers one
     * upstream subscription. After share, any error ends the stream with a single Error.
     */
    fun observeUserLocation(request: LocationRequest, forcePermissionGranted: Boolean) =
        (permissionManagerProvider.permissionManager?.locationPermission ?: Observable.just(true))
            .flatMap(UserLocationPermissionMapper(this, forcePermissionGranted))
            .distinctUntilChanged()
            .switchMap {
                // The last known location is merged in, so a value can arrive before the first
                // live fix.
                if (it is LocationState.Waiting) {
                    locationProvider
                        .getUpdatedLocation(request)
                        .map(updatedLocationToState)
                        .mergeWith(lastUserLocationStream)
                } else {
                    Observable.just(it)
                }
            }
            .doOnNext(observeUserLocationLogger)
            .distinctUntilChanged()
            .share()
            .onErrorReturnItem(LocationState.Error)

    /**
     * Both coarse and fine permission are required unless forcePermissionGranted is true; null
     * rxPermissions counts as denied. Example: coarse granted, fine not, force false gives
     * PermissionDenied whatever the providers say.
     */
    internal fun checkLocationState(forcePermissionGranted: Boolean): LocationState {
        val rxPermissions = permissionManagerProvider.permissionManager?.rxPermissions
        return if ((rxPermissions != null &&
                    rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) || forcePermissionGranted
        ) {
            if (checkIfLocationEnabled()) {
                LocationState.Waiting
            } else {
                LocationState.Disabled
            }
        } else {
            LocationState.PermissionDenied
        }
    }

    /**
     * A getter, so each access builds a new observable.
     */
    private val lastUserLocationStream
        get() = locationProvider
            .lastKnownLocation
            .map(lastKnownLocationToState)

    private fun checkPermission(
        permissionAllowed: Boolean,
        locationStream: Observable<LocationState>
    ): Observable<LocationState> {
        return if (permissionAllowed) {
            locationStream.checkEnabled()
        } else {
            // startWith only puts PermissionDenied first; the location stream is still subscribed
            // and its values follow.
            locationStream.startWith(LocationState.PermissionDenied)
        }
    }

    /**
     * Providers are checked once, when this is called, and Disabled is only prepended; location
     * values still follow.
     */
    private fun Observable<LocationState>.checkEnabled() =
        if (checkIfLocationEnabled().not()) startWith(LocationState.Disabled) else this

    /**
     * Each provider query is caught on its own, logged and counted as off; `or` does not
     * short-circuit, so both are queried. Example: GPS throws, network enabled gives true.
     */
    fun checkIfLocationEnabled() =
        (try {
            lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            LocationProviderLogger.logError(e)
            false
        }) or (try {
            lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            LocationProviderLogger.logError(e)
            false
        })
}
