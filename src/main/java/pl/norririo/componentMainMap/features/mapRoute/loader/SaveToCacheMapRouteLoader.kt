/*
 * Hands back an already built MapRoute unchanged, always wrapped in Ok, so load never fails.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

import pl.norririo.componentMainMap.features.mapRoute.MapRoute

internal class SaveToCacheMapRouteLoader(private val mapRoute: MapRoute) : MapRouteLoader() {
    override suspend fun load(): Result<MapRoute, Error> {
        return Ok(mapRoute)
    }
}
