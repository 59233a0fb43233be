/*
 * Defines how saved routes are stored: a Flow to watch the saved list, plus suspend calls to read
 * routes, add or update them, and remove them by route, ItemId or UUID string.
 */
package pl.norririo.treespot.savedTripsRepository

import kotlinx.coroutines.flow.Flow
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.guideCommon.item.ItemId

interface SavedTripsRepository {

    fun observeSavedRoutes(): Flow<List<RouteInformation>>

    suspend fun getFullRoutes(): List<RouteInformation>

    suspend fun addOrUpdateFullRoute(route: RouteInformation): ItemId

    /**
     * The nullable result means callers must handle a route that is not found.
     */
    suspend fun getFullRoute(routeId: ItemId): RouteInformation?

    suspend fun getFullRoute(uuid: String): RouteInformation?

    suspend fun removeRoute(route: RouteInformation)

    suspend fun removeRouteById(routeId: ItemId)

    suspend fun removeRouteByUUID(uuid: String)
}
