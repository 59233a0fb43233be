/*
 * Wraps another collector so that a typed upstream flow reduces to bare change signals without the
 * event's content.
 */
package pl.norririo.framework.core_database.databaseManager

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards `true` downstream for every received [DatabaseEvent].
 */
class DatabaseEventFlowCollector<T>(
    private val collector: FlowCollector<Any>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a DatabaseEvent throws ClassCastException here, so nothing is
        // emitted for it.
        value as DatabaseEvent
        collector.emit(true)
    }
}
