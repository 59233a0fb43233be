/*
 * Builds the trail network provider for Koin, taking its HTTP client and byte storage from the
 * scope and backing its settings with the app's private "trailNetwork" shared preferences.
 */
package pl.norririo.componentMainMap.configuration

import android.content.Context.MODE_PRIVATE
import com.russhwolf.settings.SharedPreferencesSettings
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider

object MainMapModuleInvokeClosure1x8 : Function2<Scope, ParametersHolder, TrailNetworkProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrailNetworkProvider {
        // Each scope.get() resolves by the constructor parameter's type, so both must be
        // registered in Koin or creation throws.
        return TrailNetworkProvider(
            httpClient = scope.get(),
            byteStorage = scope.get(),
            settings = SharedPreferencesSettings(scope.androidApplication().getSharedPreferences("trailNetwork", MODE_PRIVATE))
        )
    }

}
