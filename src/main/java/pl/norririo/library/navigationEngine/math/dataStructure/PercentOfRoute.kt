package pl.norririo.library.navigationEngine.math.dataStructure

/**
 * Position along a route as a fraction of its whole length: 0.0 is the start, 1.0 the end.
 */
data class PercentOfRoute(val value: Double) : Comparable<PercentOfRoute> {
    override fun compareTo(other: PercentOfRoute): Int = value.compareTo(other.value)
}
