/*
 * Builds queries on the location table. The column selectors append to the inherited columns list.
 * Sorting and filtering are handed to the inherited sort and filter machinery, and the caller's
 * lambda receives the qualified column name.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption

class LocationSqlBuilder : BaseSqlBuilder() {

    override val tableName: String get() = "location"

    override fun idColumn(): String {
        return "location.id"
    }

    fun withName(): LocationSqlBuilder {
        columns.add("location.name")
        return this
    }

    fun withPosition(): LocationSqlBuilder {
        // Position is selected as two columns, latitude followed by longitude.
        columns.add("location.latitude")
        columns.add("location.longitude")
        return this
    }

    fun withRadius(): LocationSqlBuilder {
        columns.add("location.radius")
        return this
    }

    /**
     * The caller's lambda is given "location.radius" and must return the SortOption to add.
     */
    fun sortByRadius(sortOption: (String) -> SortOption): LocationSqlBuilder {
        addSortOption(sortOption.invoke("location.radius"))
        return this
    }

    /**
     * filterCreator receives the column "location.name" together with the caller's lambda, which
     * builds the filter condition for that column.
     */
    fun filterByName(func: (String) -> FilterOption): LocationSqlBuilder {
        filterCreator.addToFilter("location.name", func)
        return this
    }

    fun withAll(): LocationSqlBuilder {
        withName()
        withPosition()
        withRadius()
        return this
    }
}
