/*
 * Builds the public transport router in the background from three database reads. Once the
 * database signals that data is ready, three independent queries run: parent links of non-main
 * directions, the stops of each direction with running travel times, and walking distances between
 * nearby stops. The three results are zipped into one ingredients object and handed to the
 * controlled router. The task sends a preparing state, blocks until the router is built, then
 * sends the ready state.
 */
package pl.norririo.framework.treespot_public_transport_framework.backgroundTasks

import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusDirectionSqlBuilder
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusDirectionStopSqlBuilder
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouterDirectionStop
import pl.norririo.framework.treespot_public_transport_framework.entities.BusRouterIngredients
import pl.norririo.framework.treespot_public_transport_framework.repository.BusDirectionRepository
import pl.norririo.framework.treespot_public_transport_framework.repository.BusDirectionStopRepository
import pl.norririo.framework.treespot_public_transport_framework.repository.BusStopRepository
import pl.norririo.framework.treespot_public_transport_framework.routing.init.ControlledBusRouter
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings
import pl.norririo.framework.treespot_public_transport_framework.taskFactory.PublicTransportTaskConstants
import pl.norririo.library.sqlbuilder.sorter.SortOption
import kotlin.math.abs
import kotlin.math.cos

/**
 * Task registered under the create-bus-router constant; the ingredients it builds are passed to
 * the injected router.
 */
class CreateBusRouterTask(
        val database: ControlledDatabase,
        private val controllerBusRouter: ControlledBusRouter,
        private val settings: AbstractPublicTransportSettings
) : BackgroundTask(PublicTransportTaskConstants.CREATE_BUS_ROUTER_TASK, true, true, false, false) {

    /**
     * If router creation throws, the exception propagates and the ready state is never sent.
     */
    override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
        receiver.invoke(preparingBusRouterTask)
        createBasicRouter()
        receiver.invoke(busRouterReadyTask)
    }

    /**
     * Only the first dataReady value is used; blockingFirst holds the calling coroutine's thread
     * until the router has been built from it.
     */
    private fun createBasicRouter() {
        database.dataReady
                .flatMapSingle {
                    loadLoadIngredients()
                }
                .map {
                    controllerBusRouter.createBusRouter(it)
                }
                .blockingFirst()
    }

    /**
     * Each of the three Singles below reads and converts its own query; none depends on another's
     * result.
     */
    private fun loadLoadIngredients(): Single<BusRouterIngredients> {
        val directionParentsSql = BusDirectionSqlBuilder()
                .withParentId()
                .filterByNotMainDirection()
                .buildSql()
        // Maps each non-main direction id to its parent id; the !! throws if a returned row has no
        // parent.
        val directionParents = BusDirectionRepository()
                .getAndConvertItems(directionParentsSql)
                .map {
                    val map: MutableMap<Int, Int> = mutableMapOf()
                    it.forEach {
                        map[it.id] = it.parentId!!
                    }
                    map
                }

        // The sort places each direction's stops together and in sequence order, which the running
        // time below relies on.
        val stopsSql = BusDirectionStopSqlBuilder()
                .withAll()
                .sortByBusDirectionId { SortOption.ASC(it) }
                .sortBySequence { SortOption.ASC(it) }
                .buildSql()
        val stops = BusDirectionStopRepository()
                .getAndConvertItems(stopsSql)
                .map {
                    val stopDirections = mutableMapOf<Int, MutableMap<Int, Int>>()
                    val directionStops = mutableMapOf<Int, MutableList<BusRouterDirectionStop>>()
                    // Cumulative travel time along the current direction, including the first
                    // stop's own maxTime; for example, maxTime values 2, 3, 4 at sequences 0, 1, 2
                    // give times 2, 5, 9.
                    var time = 0L
                    it.forEach {
                        // The reset relies on every direction starting at sequence 0 so that times
                        // do not carry over from the previous direction.
                        if (it.sequence == 0)
                            time = 0L
                        time += it.maxTime.toLong()

                        // Index from a bus stop to every direction serving it, keyed by direction
                        // id, with the direction-stop row id as the value.
                        val directions = if (stopDirections.containsKey(it.busStopId))
                            stopDirections[it.busStopId]!!
                        else mutableMapOf<Int, Int>().apply { stopDirections[it.busStopId] = this }
                        directions[it.busDirectionId] = it.id

                        // Ordered list of stops for each direction, filled in the sorted order of
                        // the query.
                        val stopsDir = if (directionStops.containsKey(it.busDirectionId))
                            directionStops[it.busDirectionId]!!
                        else mutableListOf<BusRouterDirectionStop>().apply { directionStops[it.busDirectionId] = this }

                        stopsDir.add(BusRouterDirectionStop(it.busStopId, it.id, time))
                    }
                    stopDirections to directionStops
                }

        val distancesSql = BusStopSqlBuilder()
                .withPosition()
                .filterByValidPosition()
                .buildSql()
        val stopDistances = BusStopRepository()
                .getAndConvertItems(distancesSql)
                .map {
                    val map = mutableMapOf<Int, MutableMap<Int, Float>>()
                    if (it.isNotEmpty()) {
                        // Creates the inner map for a stop on first use, then records or
                        // overwrites the distance to the other stop.
                        fun addDistance(distance: Float, busStopId1: Int, busStopId2: Int) {
                            val distances: MutableMap<Int, Float> = if (map.containsKey(busStopId1))
                                map[busStopId1]!!
                            else HashMap<Int, Float>().apply { map[busStopId1] = this }
                            distances[busStopId2] = distance
                        }

                        // Rough bounding box in degrees, checked before the exact distance
                        val latMargin = settings.maxWalkDistance / 110540
                        // Uses the last stop's latitude for every pair; for example, a 500 m walk
                        // at latitude 60° gives 500 / (111320 × 0.5) ≈ 0.00898 degrees.
                        val lonMargin = settings.maxWalkDistance / abs((111320 * cos(Math.toRadians(it.last().position!!.latitude))))
                        // Visits each unordered pair once (j > i); a single stop gives an empty
                        // range, and the isNotEmpty check keeps last() from failing on an empty
                        // list.
                        for (i in 0..(it.size - 2)) {
                            val point1 = it[i].position!!
                            for (j in (i + 1)..(it.size - 1)) {
                                val point2 = it[j].position!!
                                // Pairs outside the box are skipped without computing the exact
                                // distance; the box edges are strict, so a point exactly on the
                                // margin is excluded.
                                if (point2.latitude < point1.latitude + latMargin && point2.latitude > point1.latitude - latMargin
                                        && point2.longitude > point1.longitude - lonMargin && point2.longitude < point1.longitude + lonMargin) {
                                    val distance = point1.distanceToPoint(point2).inMeters.toFloat()
                                    if (distance <= settings.maxWalkDistance) {
                                        // Stored in both directions so that either stop can be
                                        // used as the lookup key.
                                        addDistance(distance, it[i].id, it[j].id)
                                        addDistance(distance, it[j].id, it[i].id)
                                    }
                                }
                            }
                        }
                    }
                    map
                }

        // Emits once all three queries succeed; if any of them fails, the zip fails.
        return Singles
                .zip(directionParents, stops, stopDistances)
                .map {
                    val (directionParents, stops, stopDistances) = it
                    val (stopDirections, directionStops) = stops
                    // Constructor order: parent links, stop-to-direction index, per-direction stop
                    // lists, then a copy of the distance map.
                    BusRouterIngredients(directionParents, stopDirections, directionStops, stopDistances.toMutableMap())
                }
    }
}
