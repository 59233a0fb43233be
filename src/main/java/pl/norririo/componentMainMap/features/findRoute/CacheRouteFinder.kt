/*
 * Fetches routes from a routing service through an SDK built on the shared HTTP client, and keeps
 * a small in-memory cache of successful responses keyed by the specification and the route types.
 * On the first call the service base URL is read from settings, a trailing "/routes" is stripped,
 * and the result is stored for later calls. Each call checks the cache before it sends a V3
 * request carrying the daily token. Only Ok results are cached, and the oldest entry is evicted by
 * insertion order.
 */
package pl.norririo.componentMainMap.features.findRoute

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

import io.ktor.client.HttpClient

import kotlinx.datetime.Clock

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

import routing.core.type.RouteType
import routing.response.routing.v3.RoutingResponseV3DTO
import routing.sdk.RouteFinderSdk

class CacheRouteFinder(
    private val settingsRepository: SettingsRepository,
    private val httpClient: HttpClient,
    private val cacheLimit: Int = 2
) {

    /**
     * Insertion order makes keys.first() the oldest entry, and a cache hit does not refresh that
     * order.
     */
    private val cachedResults = LinkedHashMap<CacheKey, List<RoutingResponseV3DTO>>()

    private var url: String? = null

    suspend fun findRoute(
        specification: FindRouteSpecification,
        navigationTypes: List<RouteType>,
    ): Result<List<RoutingResponseV3DTO>, HttpError> {

        // A missing setting throws here, before the cache is consulted.
        val url = url ?: loadAndCacheUrl()

        val sdk = RouteFinderSdk.http(client = httpClient, baseUrl = url)

        val cacheKey = CacheKey(specification, navigationTypes)
        val pair = cachedResults[cacheKey]
        if (pair != null) {
            return Ok(pair)
        }

        val request = RouteFinderSdk.Request.V3(
            points = specification.points,
            routeTypes = navigationTypes,
            roadDescriptionTypes = emptyList(),
            withAlternativeRoutes = false,
            token =  FindRouteToken().from(Clock.System.now()),
            useCbor = false,
        )

        val result = sdk.findRoute(request)
        if (result is Ok) {
            addToCache(cacheKey, result.value)
        }

        return result
    }

    private suspend fun loadAndCacheUrl(): String {
        val loadedUrl = settingsRepository.getValue("app-routing-url")
            ?: error("Missing app-routing-url in CMS!")

        val processedUrl = postProcessUrl(loadedUrl)

        this.url = processedUrl

        return processedUrl
    }

    private fun postProcessUrl(loadedUrl: String): String {
        // Only an exact trailing "/routes" is removed, and the URL is otherwise left unchanged.
        return loadedUrl.removeSuffix("/routes")
    }

    suspend fun findRoute(
        specification: FindRouteSpecification,
        navigationType: RouteType
    ) = findRoute(specification, listOf(navigationType))

    private fun addToCache(cacheKey: CacheKey, result: List<RoutingResponseV3DTO>) {
        // The check runs before insertion, so with the default limit of 2 the map grows to 3
        // entries and then stays at 3.
        if (cachedResults.size > cacheLimit) {
            cachedResults.remove(cachedResults.keys.first())
        }

        cachedResults[cacheKey] = result
    }

    /**
     * Hits rely on data class equality, so they depend on FindRouteSpecification.equals and on the
     * order of types in the list.
     */
    private data class CacheKey(
        val specification: FindRouteSpecification,
        val types: List<RouteType>,
    )
}
