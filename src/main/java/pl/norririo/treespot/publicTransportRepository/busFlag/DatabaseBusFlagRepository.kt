/*
 * Loads the flags of one bus direction and returns them as BusFlag models. BusFlagSqlBuilder
 * builds a query with an equality filter on the direction's raw id. SimpleLoader runs it,
 * BusFlagConverter maps the rows into BusFlagDb, and each row is then copied into a BusFlag.
 */
package pl.norririo.treespot.publicTransportRepository.busFlag

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusFlagSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busFlag.BusFlagRepository
import pl.norririo.treespot.publicTransportCommon.busFlag.model.BusFlag

class DatabaseBusFlagRepository(private val simpleLoader: SimpleLoader) : BusFlagRepository {
    override suspend fun getBusFlags(busDirectionId: BusDirectionId): List<BusFlag> =
        withContext(DispatcherProvider.IO) {
            val sql = BusFlagSqlBuilder().withAll().filterByBusDirectionId { FilterOption.EQ(it, busDirectionId.rawValue) }.buildSql()
            // If simpleLoad returns null, the !! throws a NullPointerException.
            val cursor = simpleLoader.simpleLoad(sql)!!
            val busFlagsDb = BusFlagConverter().fastConvertToList(cursor)
            return@withContext busFlagsDb.map { BusFlag(it.id, it.code, it.description) }
        }
}
