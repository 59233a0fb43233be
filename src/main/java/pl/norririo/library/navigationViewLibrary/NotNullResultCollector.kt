/*
 * Drops null values and casts each non-null value to AndroidNavigationViewResult before passing it
 * downstream.
 */
package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.flow.FlowCollector

class NotNullResultCollector<T>(private val downstream: FlowCollector<AndroidNavigationViewResult?>) :
    FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (value != null) downstream.emit(value as AndroidNavigationViewResult)
    }
}
