/*
 * Feeds a Paging list with the connections the bus router finds between two stops. initBusStops
 * has to run first, because it builds the route search and keeps its manager; before that, every
 * page is empty. Each page asks the manager for more routes and keeps only those past the page
 * key. Each route is converted by looking up its stops and, for rides, its direction's line.
 */
package pl.norririo.treespot.publicTransportRepository.busConnections

import androidx.paging.PageKeyedDataSource
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRoute
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouteNode
import pl.norririo.framework.treespot_public_transport_framework.routing.BusRouteManager
import pl.norririo.framework.treespot_public_transport_framework.routing.init.ControlledBusRouter
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusNode
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository

/**
 * Connections the bus router finds between two bus stops, from the search date on, a page at a time.
 * The first page is loaded before [loadInitial] returns (Paging calls it on its fetch thread), later pages on
 * [coroutineScope]; the key of a page is the number of connections before it.
 */
class BusConnectionDataSource(
    private val coroutineScope: CoroutineScope,
    private val busStopRepository: BusStopRepository,
    private val busDirectionRepository: BusDirectionRepository,
    private val controlledBusRouter: ControlledBusRouter
) : PageKeyedDataSource<Int, BusConnection>() {

    /**
     * Null until initBusStops completes. In that state loadPage returns an empty list, and nextKey
     * turns that into the end of paging.
     */
    private var busRouteManager: BusRouteManager? = null

    /**
     * Searches the routes from [firstBusStopId] to [lastBusStopId] leaving after [date] (now when null),
     * once the bus router is created.
     */
    suspend fun initBusStops(firstBusStopId: BusStopId, lastBusStopId: BusStopId, date: Date?) {
        val router = controlledBusRouter.getRouter()
        // The route search runs on the IO dispatcher, and the manager is stored only once the
        // search returns.
        busRouteManager = withContext(DispatcherProvider.IO) {
            router.findRoutes(firstBusStopId.rawValue, lastBusStopId.rawValue, date ?: Date())
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, BusConnection>
    ) {
        // Blocks the calling thread until the first page is converted and reported. The previous
        // key is null because nothing comes before key 0.
        runBlocking(DispatcherProvider.IO) {
            val connections = loadPage(0)
            callback.onResult(connections, null, nextKey(0, connections))
        }
    }

    /**
     * Pages only grow forward from key 0, so no page ever comes before the first.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, BusConnection>) = Unit

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, BusConnection>) {
        // Unlike the first page, later pages are loaded on coroutineScope, so this returns at once
        // and the callback runs when the page is ready.
        coroutineScope.launch(DispatcherProvider.IO) {
            val connections = loadPage(params.key)
            callback.onResult(connections, nextKey(params.key, connections))
        }
    }

    /**
     * The key counts the connections already paged: a first page of 5 gives key 5, and a second
     * page of 3 gives 8. An empty page gives null, which stops loading.
     */
    private fun nextKey(key: Int, connections: List<BusConnection>): Int? =
        if (connections.isEmpty()) null else key + connections.size

    /** The connections found after the first [from] ones. */
    private suspend fun loadPage(from: Int): List<BusConnection> {
        val manager = busRouteManager ?: return emptyList()
        // Every call first asks for more routes and then skips the ones already paged. For
        // example, with 8 routes held and from equal to 5, the sixth to eighth routes are
        // returned.
        manager.fetchMoreRoutes()
        return manager.routes.drop(from).map { it.toBusConnection() }
    }

    private suspend fun BusRoute.toBusConnection() = BusConnection(
        dateStartMilliseconds = startTimestamp,
        dateEndMilliseconds = arriveTimestamp,
        nodes = nodes.map { it.toBusNode() }
    )

    private suspend fun BusRouteNode.toBusNode(): BusNode {
        // Both stops have to exist in the repository; a missing one throws NullPointerException
        // here.
        val startBusStop = busStopRepository.getBusStop(BusStopId(firstStopId), null)!!
        val endBusStop = busStopRepository.getBusStop(BusStopId(lastStopId), null)!!
        // timeRide is in minutes
        return if (isWalk()) {
            // A walk carries its distance in meters but has no timetable flags or line.
            BusNode.WalkNode(
                startTime = course.toString(),
                endTime = arriveCourse.toString(),
                durationSeconds = timeRide * 60,
                distance = distance.meters,
                startBusStop = startBusStop,
                endBusStop = endBusStop
            )
        } else {
            // A ride takes its line from its direction, which has to exist in the repository. Its
            // flags are empty when the course has none.
            BusNode.NormalNode(
                startTime = course.toString(),
                startTimeFlags = course?.flag.orEmpty(),
                startBusStop = startBusStop,
                endTime = arriveCourse.toString(),
                endTimeFlags = arriveCourse?.flag.orEmpty(),
                endBusStop = endBusStop,
                durationSeconds = timeRide * 60,
                busLine = busDirectionRepository.getBusDirection(BusDirectionId(directionId))!!.busLine
            )
        }
    }
}
