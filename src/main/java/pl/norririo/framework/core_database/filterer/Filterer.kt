/*
 * Filters data in two ways. OnDatabase passes FilterOption values to the SqlBuilder it holds and
 * gives that builder to a callback. OnCollection keeps predicates by string key and applies them
 * to an in-memory collection that can be replaced before each filter run.
 */
package pl.norririo.framework.core_database.filterer

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

sealed class Filterer {

    class OnDatabase(
        private val sqlBuilder: SqlBuilder
    ) : Filterer() {
        fun addFilter(filterOption: FilterOption) {
            sqlBuilder.addFilterOption(filterOption)
        }

        fun addFilters(filterOptions: Collection<FilterOption>) {
            filterOptions.forEach(sqlBuilder::addFilterOption)
        }

        fun removeFilter(column: String) {
            sqlBuilder.removeFilterOption(column)
        }

        fun getFilteredBuilder(callback: (SqlBuilder) -> Unit) {
            callback(sqlBuilder)
        }
    }

    class OnCollection<T>(
        var collection: Collection<T>
    ) : Filterer() {
        private val predicates = hashMapOf<String, (T) -> Boolean>()

        fun addFilter(key: String, predicate: (T) -> Boolean) {
            // Adding a key that already exists replaces its predicate, so each key holds one
            // filter.
            predicates[key] = predicate
        }

        fun removeFilter(key: String) {
            predicates.remove(key)
        }

        fun setCollectionAndFilter(collection: Collection<T>): List<T> {
            this.collection = collection
            return filter()
        }

        fun filter(): List<T> {
            // An element is kept only if every predicate accepts it, and with no predicates every
            // element passes; each call returns a new list.
            return collection.asSequence().filter { filteredObject ->
                predicates.isEmpty() || predicates.all { (_, predicate) ->
                    predicate(filteredObject)
                }
            }.toList()
        }

    }

}
