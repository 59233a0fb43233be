/*
 * A closed, serializable set of loaders whose suspending load returns a MapRoute or a typed
 * failure.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Result
import kotlinx.serialization.Serializable
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.httpClient.error.HttpError

@Serializable
sealed class MapRouteLoader {

	abstract suspend fun load(): Result<MapRoute, Error>

	/**
	 * Failures either wrap the HttpError or are Unknown.
	 */
	sealed class Error {
		class Http(val httpError: HttpError) : Error()
		object Unknown : Error()
	}

}
