/*
 * Loads bus directions from the local database on the IO dispatcher and turns each stored row into
 * a BusDirection by resolving its first and last stops through BusStopRepository and its line
 * through BusLineRepository. Every public method follows the same path: build SQL with a builder,
 * load a cursor through SimpleLoader, convert rows, then enrich each row with its repository
 * lookups and pass it to convert. Lookups by stop first read the direction-stop join table and
 * then query each direction by id. Grouping by line reuses the by-stop lookup.
 */
package pl.norririo.treespot.publicTransportRepository.busDirection

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusDirectionSqlBuilder
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusDirectionStopSqlBuilder
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLine
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineId
import pl.norririo.treespot.publicTransportCommon.busLine.repository.BusLineRepository
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.publicTransportRepository.busDirectionStop.BusDirectionStopConverter
import pl.norririo.treespot.publicTransportRepository.busDirectionStop.BusDirectionStopDb

/**
 * Holds no state beyond its three collaborators, so calls can run in any order.
 */
internal class DatabaseBusDirectionRepository(
    private val simpleLoader: SimpleLoader,
    private val busStopRepository: BusStopRepository,
    private val busLineRepository: BusLineRepository,
) : BusDirectionRepository {

    override suspend fun getBusDirections(): List<BusDirection> {
        return withContext(DispatcherProvider.IO) {
            val sql = BusDirectionSqlBuilder()
                .withAll()
                .buildSql()

            // The non-null assertion throws if the loader returns null, so a missing cursor fails
            // the whole call instead of yielding an empty list.
            val cursor = simpleLoader.simpleLoad(sql)!!
            // Each converted row costs two stop lookups and one line lookup, so 10 directions mean
            // 30 further repository calls. The stop lookup also receives the direction id
            // alongside the stop id.
            BusDirectionConverter().fastConvertToList(cursor)
                .map { busLineDb ->
                    val firstBusStop = busStopRepository.getBusStop(BusStopId(busLineDb.firstBusStopId), BusDirectionId(busLineDb.id))
                    val lastBusStop = busStopRepository.getBusStop(BusStopId(busLineDb.lastBusStopId), BusDirectionId(busLineDb.id))
                    val busLine = busLineRepository.getBusLine(BusLineId(busLineDb.busLineId))
                    convert(busLineDb, busLine, firstBusStop, lastBusStop)
                }
        }

    }

    override suspend fun getBusDirection(id: BusDirectionId): BusDirection {
        return withContext(DispatcherProvider.IO) {
            val sql = BusDirectionSqlBuilder()
                .withAll()
                .filterById(DatabaseBusDirectionRepositoryGetBusDirectionSqlClosure2x1(id))
                .buildSql()

            val cursor = simpleLoader.simpleLoad(sql)!!
            // Only one row is expected because the query is filtered by the direction's own id.
            val busLineDb = BusDirectionConverter().convertSingle(cursor)

            val firstBusStop = busStopRepository.getBusStop(BusStopId(busLineDb.firstBusStopId), BusDirectionId(busLineDb.id))
            val lastBusStop = busStopRepository.getBusStop(BusStopId(busLineDb.lastBusStopId), BusDirectionId(busLineDb.id))
            val busLine = busLineRepository.getBusLine(BusLineId(busLineDb.busLineId))

            convert(busLineDb, busLine, firstBusStop, lastBusStop)
        }
    }

    /**
     * Differs from the unfiltered listing only in restricting rows to the given line before the
     * same per-row enrichment.
     */
    override suspend fun getBusDirections(busLineId: BusLineId): List<BusDirection> {
        return withContext(DispatcherProvider.IO) {
            val sql = BusDirectionSqlBuilder()
                .withAll()
                .filterByBusLineId(DatabaseBusDirectionRepositoryGetBusDirectionsSqlClosure4x1(busLineId))
                .buildSql()

            val cursor = simpleLoader.simpleLoad(sql)!!
            BusDirectionConverter().fastConvertToList(cursor)
                .map { busLineDb ->
                    val firstBusStop = busStopRepository.getBusStop(BusStopId(busLineDb.firstBusStopId), BusDirectionId(busLineDb.id))
                    val lastBusStop = busStopRepository.getBusStop(BusStopId(busLineDb.lastBusStopId), BusDirectionId(busLineDb.id))
                    val busLine = busLineRepository.getBusLine(BusLineId(busLineDb.busLineId))
                    convert(busLineDb, busLine, firstBusStop, lastBusStop)
                }
        }
    }

    /**
     * Walks the join table rows for the stop, not the direction table, so the result holds one
     * direction per join row and keeps their order.
     */
    override suspend fun getBusDirections(busStopId: BusStopId): List<BusDirection> {
        return withContext(DispatcherProvider.IO) {
            val sql = BusDirectionStopSqlBuilder()
                .withAll()
                .filterByBusStopId(DatabaseBusDirectionRepositoryGetBusDirectionsSqlClosure6x1(busStopId))
                .buildSql()

            val cursor = simpleLoader.simpleLoad(sql)!!
            BusDirectionStopConverter().fastConvertToList(cursor)
                .map { busDirectionStopDb: BusDirectionStopDb ->
                    val busDirectionId = busDirectionStopDb.busDirectionId

                    // These names shadow the outer sql and cursor, so each join row runs its own
                    // direction query; three join rows mean three extra direction queries on top
                    // of the enrichment calls.
                    val sql = BusDirectionSqlBuilder()
                        .withAll()
                        .filterById(DatabaseBusDirectionRepositoryGetBusDirectionsSqlBusDirectionClosure6x1x1(busDirectionId))
                        .buildSql()

                    val cursor = simpleLoader.simpleLoad(sql)!!

                    // The join row's busDirectionId is assumed to match exactly one direction row.
                    val busDirectionDb = BusDirectionConverter().convertSingle(cursor)

                    val firstBusStop = busStopRepository.getBusStop(BusStopId(busDirectionDb.firstBusStopId), BusDirectionId(busDirectionDb.id))
                    val lastBusStop = busStopRepository.getBusStop(BusStopId(busDirectionDb.lastBusStopId), BusDirectionId(busDirectionDb.id))
                    val busLine = busLineRepository.getBusLine(BusLineId(busDirectionDb.busLineId))
                    convert(busDirectionDb, busLine, firstBusStop, lastBusStop)
                }
        }
    }

    override suspend fun getGroupedBusDirections(busStopId: BusStopId): List<BusDirectionGroup> {
        return withContext(DispatcherProvider.IO) {
            // Already on the IO dispatcher, so the nested withContext inside getBusDirections does
            // not move threads again.
            getBusDirections(busStopId)
                .groupBy { it.busLine }
                .map { BusDirectionGroup(it.key, it.value) }
        }
    }

    /**
     * Pure mapping with no database access. A null parentId stays null instead of being wrapped,
     * and the nullable stops pass through unchanged, so a direction can exist without resolved end
     * stops. The line, however, must already be resolved.
     */
    private fun convert(
        busDirectionDb: BusDirectionDb,
        busLine: BusLine,
        firstBusStop: BusStop?,
        lastBusStop: BusStop?
    ): BusDirection = BusDirection(
        id = BusDirectionId(busDirectionDb.id),
        busLine = busLine,
        parentId = busDirectionDb.parentId?.let { BusDirectionId(it) },
        name = busDirectionDb.name,
        firstBusStop = firstBusStop,
        lastBusStop = lastBusStop
    )
}
