/*
 * Swapping the arguments to compareValues makes an ascending sort put the highest weight first.
 */
package pl.norririo.mapEngine.engine

import pl.norririo.mapEngine.listeners.MapClickListener

// Orders map click listeners by descending weight.
class BaseMapEngineExecuteClickListenersInvokeSuspendInlinedSortedByDescendingClosure1x1<T> : Comparator<T> {
    /**
     * Both items must be MapClickListener instances, or the casts throw ClassCastException.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((b as MapClickListener).weight, (a as MapClickListener).weight)
}
