package pl.norririo.library.location_provider_library.location

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

// A permission answer as the state to start from: waiting for a fix, location disabled or permission denied.
internal class UserLocationPermissionMapper(
    private val provider: LocationProvider,
    private val forcePermissionGranted: Boolean
) : Function<Boolean, ObservableSource<LocationState>> {

    override fun apply(permissionGranted: Boolean): ObservableSource<LocationState> =
        Observable.just(provider.checkLocationState(forcePermissionGranted || permissionGranted))
}
