/*
 * Reads bus departures for one stop and direction from the local database on the IO dispatcher.
 * getBusTimes first looks up the direction-stop row that links the two ids, then loads the time
 * rows filtered by that row's id. convert turns each time row into a BusTime, and TimetableCreator
 * builds its hours.
 */
package pl.norririo.treespot.publicTransportRepository.busTime

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusDirectionStopSqlBuilder
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusTimeSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busTime.BusTimeRepository
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusHour
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusTime
import pl.norririo.treespot.publicTransportRepository.busDirectionStop.BusDirectionStopConverter

internal class DatabaseBusTimeRepository(
    private val simpleLoader: SimpleLoader,
) : BusTimeRepository {

    override suspend fun getBusTimes(
	    busStopId: BusStopId,
        busDirectionId: BusDirectionId
    ):List<BusTime> = withContext(DispatcherProvider.IO){
        val busDirectionStopSqlBuilder =
            BusDirectionStopSqlBuilder().withAll()
                .filterByBusStopId { FilterOption.EQ(it, busStopId.rawValue) }
                .filterByBusDirectionId { FilterOption.EQ(it, busDirectionId.rawValue) }
                .buildSql()

        // The !! throws if simpleLoad returns null, and first() throws NoSuchElementException when
        // no row matches this stop and direction, so this step never yields an empty result.
        val busDirectionCursor = simpleLoader.simpleLoad(busDirectionStopSqlBuilder)!!
        val busDirectionStopDb = BusDirectionStopConverter().fastConvertToList(busDirectionCursor).first()

        // Only the id of the first matching direction-stop row filters the times, so any further
        // match is ignored.
        val busTimeSqlBuilder = BusTimeSqlBuilder().withAll()
            .filterByBusDirectionStopId { FilterOption.EQ(it,busDirectionStopDb.id) }
            .buildSql()

        val busTimeCursor = simpleLoader.simpleLoad(busTimeSqlBuilder)!!
        val busTimesDb = BusTimeConverter().fastConvertToList(busTimeCursor)

        // An empty bus_time result gives an empty list.
        busTimesDb.map { convert(it) }
    }

    private fun convert(entity: BusTimeDb): BusTime{
        val timetableDb = TimetableCreator(entity).prepareTimetableData()
        // Each timetable row becomes a BusHour that carries the same hour and minute text.
        val busTimeDb = timetableDb.map { BusHour(it.hour,it.minuteList) }
        return BusTime(
            id = entity.id,
            dayName = entity.dayName,
            hours = busTimeDb
        )
    }
}
