/*
 * Reads bus stops from a local database on the IO dispatcher and maps each row into the shared
 * BusStop model. Each query is built with an SQL builder, run through SimpleLoader, and turned
 * into rows by a converter; the private convert step then fills in a default position and the
 * variant tags. A lookup by direction first reads that direction's ordered stop rows, then fetches
 * each stop again together with that direction, so one list costs one query plus two more per
 * stop.
 */
package pl.norririo.treespot.publicTransportRepository.busStop

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusDirectionStopSqlBuilder
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusStopSqlBuilder
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption.EQ
import pl.norririo.library.sqlbuilder.sorter.SortOption.ASC
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.publicTransportRepository.busDirectionStop.BusDirectionStopConverter

class DatabaseBusStopRepository(
    private val simpleLoader: SimpleLoader,
) : BusStopRepository {
    /**
     * Runs caller-supplied SQL as is; no direction is involved, so every stop comes back with an
     * empty variants list.
     */
    override suspend fun getBusStops(sql: RawSql): List<BusStop> = withContext(DispatcherProvider.IO) {
        simpleLoader
            .simpleLoad(sql)!!
            .let { BusStopConverter().fastConvertToList(it) }
            .map {
                convert(it, "")
            }
    }

    override suspend fun getBusStops(): List<BusStop> = withContext(DispatcherProvider.IO) {
        val sql = BusStopSqlBuilder()
            .withAll()
            .buildSql()

        simpleLoader
            .simpleLoad(sql)!!
            .let { BusStopConverter().fastConvertToList(it) }
            .map {
                convert(it, "")
            }
    }

    override suspend fun getBusStop(
        id: BusStopId,
        busDirectionId: BusDirectionId?,
    ): BusStop = withContext(DispatcherProvider.IO) {
        // Matches the single stop row whose id equals the requested one.
        val sql = BusStopSqlBuilder()
            .withAll()
            .filterById { EQ(it, id.rawValue) }
            .buildSql()

        val cursor = simpleLoader.simpleLoad(sql)!!

        // The variant is read only when a direction is given; otherwise the empty string reaches
        // convert and becomes an empty list.
        val variant = if (busDirectionId != null) {
            // Narrows the direction-stop rows to this stop within this direction, ordered by
            // sequence, and reads the variant from the converted row.
            val busDirectionSql = BusDirectionStopSqlBuilder()
                .withAll()
                .filterByBusDirectionId { EQ(it, busDirectionId.rawValue) }
                .filterByBusStopId { EQ(it, id.rawValue) }
                .sortBySequence { ASC(it) }
                .buildSql()

            simpleLoader
                .simpleLoad(busDirectionSql)!!
                .let { BusDirectionStopConverter().convertSingle(it) }
                .variant
        } else {
            ""
        }

        cursor
            .let { BusStopConverter().convertSingle(it) }
            .let {
                convert(it, variant)
            }
    }

    override suspend fun getBusStops(
        busDirectionId: BusDirectionId,
    ): List<BusStop> = withContext(DispatcherProvider.IO) {
        // Sorting by sequence keeps the returned stops in route order.
        val sql = BusDirectionStopSqlBuilder()
            .withAll()
            .filterByBusDirectionId { EQ(it, busDirectionId.rawValue) }
            .sortBySequence { ASC(it) }
            .buildSql()

        simpleLoader
            .simpleLoad(sql)!!
            .let { BusDirectionStopConverter().fastConvertToList(it) }
            .mapNotNull {
                // Each row is looked up again with the same direction, so each stop carries its
                // variant for that direction.
                getBusStop(
                    id = BusStopId(it.busStopId),
                    busDirectionId = busDirectionId
                )
            }
    }

    private fun convert(
        db: BusStopDb,
        variant: String,
    ): BusStop {
        return with(db) {
            BusStop(
                id = BusStopId(id),
                name = name,
                position = position?.toLatLngAlt() ?: LatLngAlt.create(0.0, 0.0),
                groupId = groupId,
                onDemand = onDemand,
                street = street,
                // variant holds a comma-separated list; blank entries are dropped
                variants = variant.split(",").filter {
                    // For "A,B" this yields [A, B]; for "" the split gives one empty entry, which
                    // is dropped, leaving an empty list.
                    it.isNotEmpty()
                }
            )
        }
    }
}
