/*
 * Reads bus lines from the database and attaches to each one its bus type from BusTypeRepository.
 * Both public methods build SQL with BusLineSqlBuilder, run it through SimpleLoader on the IO
 * dispatcher, turn the rows into BusLineDb and map them to BusLine through convert. The full list
 * is then sorted by BusLineComparator, while the single lookup filters by id.
 */
package pl.norririo.treespot.publicTransportRepository.busLine

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_public_transport_database.sqlBuilder.BusLineSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLine
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineId
import pl.norririo.treespot.publicTransportCommon.busLine.repository.BusLineRepository
import pl.norririo.treespot.publicTransportCommon.busType.BusType
import pl.norririo.treespot.publicTransportCommon.busType.BusTypeId
import pl.norririo.treespot.publicTransportCommon.busType.repository.BusTypeRepository
import java.util.regex.Pattern

class DatabaseBusLineRepository(
    private val simpleLoader: SimpleLoader,
    private val busTypeRepository: BusTypeRepository
) : BusLineRepository {

    override suspend fun getBusLines(): List<BusLine> {
        return withContext(DispatcherProvider.IO) {
            // The loader result is asserted non-null, so a null load throws rather than giving an
            // empty list. Bus types are loaded with one call per row, not one per distinct type.
            BusLineSqlBuilder().withAll().buildSql()
                .let { simpleLoader.simpleLoad(it)!! }
                .let { BusLineConverter().fastConvertToList(it) }
                .map { busLineDb ->
                    val busType = busTypeRepository.loadBusType(BusTypeId(busLineDb.typeId))
                    convert(busLineDb, busType)
                }
                .sortedWith(BusLineComparator())
        }
    }

    override suspend fun getBusLine(id: BusLineId): BusLine {
        return withContext(DispatcherProvider.IO) {
            // The EQ filter on the raw id narrows the query to one line, and convertSingle turns
            // the result into a single row.
            val busLineDb = BusLineSqlBuilder().withAll()
                .filterById { FilterOption.EQ(it, id.rawValue) }
                .buildSql()
                .let { simpleLoader.simpleLoad(it)!! }
                .let { BusLineConverter().convertSingle(it) }
            val busType = busTypeRepository.loadBusType(BusTypeId(busLineDb.typeId))
            convert(busLineDb, busType)
        }
    }

    private fun convert(busLineDb: BusLineDb, busType: BusType): BusLine {
        return BusLine(
            BusLineId(busLineDb.id),
            busLineDb.name,
            busType,
            busLineDb.comment,
        )
    }

    // Orders lines by type, daytime lines of one type by the first number in their names,
    // numbered names before unnumbered ones, which use plain name order
    private class BusLineComparator : Comparator<BusLine> {

        private val numberPattern = Pattern.compile("[0-9]+")

        override fun compare(firstLine: BusLine, secondLine: BusLine): Int {
            // Only the first line's nightly flag is checked. Lines of a nightly type fall to the
            // type-id branch, which returns 0 for equal ids, so the stable sortedWith keeps them
            // in loaded order.
            return if (firstLine.busType.id == secondLine.busType.id
                && !firstLine.busType.nightly
            ) {
                val first = firstLine.name
                val second = secondLine.name

                val firstMatcher = numberPattern.matcher(first)
                val secondMatcher = numberPattern.matcher(second)

                // find() takes the first digit run anywhere in the name, so "N12" yields 12.
                // Compared as numbers, "7" sorts before "12", not after it as text order would put
                // it.
                val firstHasNumber = firstMatcher.find()
                val secondHasNumber = secondMatcher.find()

                if (firstHasNumber && secondHasNumber) {
                    firstMatcher.group().toInt() compareTo secondMatcher.group().toInt()
                } else if (firstHasNumber != secondHasNumber) {
                    if (firstHasNumber) -1 else 1
                } else {
                    first compareTo second
                }
            } else {
                // Lines of different types are ordered by raw type id alone, whatever their names.
                firstLine.busType.id.rawValue compareTo secondLine.busType.id.rawValue
            }
        }
    }
}
