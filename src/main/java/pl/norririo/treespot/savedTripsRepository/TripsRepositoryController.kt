/*
 * Connects saved-trip storage to the SavedTripsRepository interface. Outgoing FullTripDb records
 * are converted with toTripDetail, and incoming routes are converted with toDbRoute. Routes are
 * addressed either by an ItemId, whose rawValue is passed to the database, or by a UUID string.
 * Saving deletes any stored route with the same identity before inserting.
 */
package pl.norririo.treespot.savedTripsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.savedTripsDatabase.TripsDbRepository
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb
import pl.norririo.treespot.savedTripsRepository.model.toDbRoute
import pl.norririo.treespot.savedTripsRepository.model.toTripDetail

class TripsRepositoryController(
    private val tripsDbRepository: TripsDbRepository,
) : SavedTripsRepository {

    /**
     * Each list the database flow emits is mapped element by element into RouteInformation, so the
     * timing of emissions is left to the database layer.
     */
    override fun observeSavedRoutes(): Flow<List<RouteInformation>> {
        return tripsDbRepository
            .observeFullRoutes()
            .map { trips ->
                trips.map(FullTripDb::toTripDetail)
            }
    }

    override suspend fun getFullRoutes(): List<RouteInformation> {
        return tripsDbRepository.getFullRoutes().map {
            it.toTripDetail()
        }
    }

    override suspend fun addOrUpdateFullRoute(route: RouteInformation): ItemId {

        // An already stored route with the same identity is removed before saving the new one.
        when (val identity = route.identifier) {
            is RouteIdentity.Id -> {
                // The lookup only decides whether a delete is issued; when nothing is stored under
                // this identity, the save goes straight to the insert.
                getFullRoute(routeId = identity.itemId)?.let { removeRouteById(identity.itemId) }
            }

            is RouteIdentity.UUID -> {
                getFullRoute(uuid = identity.value)?.let { removeRouteByUUID(identity.value) }
            }
        }
        // The returned ItemId wraps whatever addFullRoute returns, not the route's incoming
        // identifier.
        return ItemId(tripsDbRepository.addFullRoute(route.toDbRoute()))
    }

    override suspend fun getFullRoute(routeId: ItemId): RouteInformation? {
        // A missing record stays null instead of being converted.
        return tripsDbRepository.getFullRoute(routeId.rawValue)?.toTripDetail()
    }

    override suspend fun getFullRoute(uuid: String): RouteInformation? {
        return tripsDbRepository.getFullRoute(uuid)?.toTripDetail()
    }

    override suspend fun removeRoute(route: RouteInformation) {

        // This chooses the id-based or UUID-based delete from how the route is identified.
        when (val identity = route.identifier) {
            is RouteIdentity.Id -> removeRouteById(routeId = identity.itemId)
            is RouteIdentity.UUID -> removeRouteByUUID(uuid = identity.value)
        }
    }

    override suspend fun removeRouteById(routeId: ItemId) {
        tripsDbRepository.removeRouteById(routeId.rawValue)
    }

    override suspend fun removeRouteByUUID(uuid: String) {
        tripsDbRepository.removeRouteByUUID(uuid)
    }
}
