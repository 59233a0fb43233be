/*
 * Forwards each trip query and write unchanged to TripsDao, adding no caching or mapping;
 * observeFullRoutes hands back Room's Flow as is, so callers get a new list whenever the queried
 * tables change.
 */
package pl.norririo.treespot.savedTripsDatabase

import kotlinx.coroutines.flow.Flow
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb

class RoomTripsDbRepository(private val routesDao: TripsDao) : TripsDbRepository {

    override fun observeFullRoutes(): Flow<List<FullTripDb>> {
        return routesDao.observeFullRoutes()
    }

    override suspend fun getFullRoutes(): List<FullTripDb> {
        return routesDao.getFullRoutes()
    }

    override suspend fun addFullRoute(route: FullTripDb): Int {
        return routesDao.addFullRoute(route)
    }

    override suspend fun getFullRoute(routeId: Int): FullTripDb? {
        return routesDao.getFullRoute(routeId)
    }

    override suspend fun getFullRoute(uuid: String): FullTripDb? {
        return routesDao.getFullRoute(uuid)
    }

    /**
     * routeId is matched against the track_id column, not the generated id column.
     */
    override suspend fun removeRouteById(routeId: Int) {
        routesDao.removeRouteById(routeId)
    }

    override suspend fun removeRouteByUUID(uuid: String) {
        routesDao.removeRouteByUUID(uuid)
    }
}
