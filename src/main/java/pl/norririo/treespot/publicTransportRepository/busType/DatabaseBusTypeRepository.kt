/*
 * Loads one bus type by id from the database on the IO dispatcher, converts the cursor row to
 * BusTypeDb, then maps it into the shared BusType model.
 */
package pl.norririo.treespot.publicTransportRepository.busType

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusTypeSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.publicTransportCommon.busType.BusType
import pl.norririo.treespot.publicTransportCommon.busType.BusTypeId
import pl.norririo.treespot.publicTransportCommon.busType.repository.BusTypeRepository

class DatabaseBusTypeRepository(
    private val simpleLoader: SimpleLoader
) : BusTypeRepository {

    override suspend fun loadBusType(id: BusTypeId): BusType {

        return withContext(DispatcherProvider.IO) {
            // The query selects all columns filtered by equality on the raw id; a null cursor from
            // simpleLoad throws NullPointerException through the !! operator.
            val cursor = simpleLoader.simpleLoad(
                BusTypeSqlBuilder().withAll()
                    .filterById { FilterOption.EQ(it, id.rawValue) }
                    .buildSql()
            )!!
            convert(BusTypeConverter().convertSingle(cursor))
        }
    }

    /**
     * Wraps both ids in BusTypeId, so a parent id left at 0 becomes BusTypeId(0).
     */
    private fun convert(entity: BusTypeDb) = BusType(
        id = BusTypeId(entity.id),
        parentId = BusTypeId(entity.parentId),
        name = entity.name,
        formOfTransport = entity.bus,
        nightly = entity.nightly
    )

}
