/*
 * Represents a database fetch outcome as a closed set: an error carrying its throwable, or success
 * with structure strings or update models.
 */
package pl.norririo.framework.core_database.updater

import pl.norririo.framework.core_database.updater.models.UpdateModel

sealed class DatabaseFetchResult {
    class Error(val throwable: Throwable): DatabaseFetchResult()
    class SctructureFetchSuccess(val structure: List<String>): DatabaseFetchResult()
    class DataFetchSuccess(val data: List<UpdateModel>): DatabaseFetchResult()
    /**
     * Holds update models as a Sequence, which yields items as they are consumed, unlike the List
     * in DataFetchSuccess.
     */
    class DataFetchLazySuccess(val data: Sequence<UpdateModel>): DatabaseFetchResult()
}
