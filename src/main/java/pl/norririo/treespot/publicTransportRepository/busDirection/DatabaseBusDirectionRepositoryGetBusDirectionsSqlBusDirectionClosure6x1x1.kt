/*
 * Produces an equality filter that matches a column the caller names against a captured bus
 * direction id.
 */
package pl.norririo.treespot.publicTransportRepository.busDirection

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

internal class DatabaseBusDirectionRepositoryGetBusDirectionsSqlBusDirectionClosure6x1x1(private val busDirectionId: Int) : (String) -> FilterOption {

    override fun invoke(columnName: String): FilterOption {
        // The id is already a plain Int, so it goes into the filter unchanged.
        return FilterOption.EQ(columnName, busDirectionId)
    }
}
