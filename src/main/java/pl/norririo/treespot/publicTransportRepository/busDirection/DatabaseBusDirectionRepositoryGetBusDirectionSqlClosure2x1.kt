/*
 * Turns a captured bus direction id into an equality filter for any column name the caller passes
 * in.
 */
package pl.norririo.treespot.publicTransportRepository.busDirection

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId

internal class DatabaseBusDirectionRepositoryGetBusDirectionSqlClosure2x1(private val busDirectionId: BusDirectionId) : (String) -> FilterOption {

    /**
     * Because the class is a function type, the caller picks the column while the compared value
     * stays fixed.
     */
    override fun invoke(columnName: String): FilterOption {
        // The wrapper is unwrapped here, so the filter compares against its raw value.
        return FilterOption.EQ(columnName, busDirectionId.rawValue)
    }
}
