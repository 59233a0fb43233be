/*
 * Declares the storage contract for saved trips: callers can observe them as a Flow, read or add
 * them, and find or delete them by integer id or UUID string.
 */
package pl.norririo.treespot.savedTripsDatabase

import kotlinx.coroutines.flow.Flow
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb

interface TripsDbRepository {

    fun observeFullRoutes(): Flow<List<FullTripDb>>
    suspend fun getFullRoutes(): List<FullTripDb>
    suspend fun addFullRoute(route: FullTripDb): Int
    /**
     * A null result means no trip has the given id.
     */
    suspend fun getFullRoute(routeId: Int): FullTripDb?
    suspend fun getFullRoute(uuid: String): FullTripDb?
    suspend fun removeRouteById(routeId: Int)
    suspend fun removeRouteByUUID(uuid: String)
}
