package pl.norririo.library.trailNetwork.helpers

/**
 * Offsets of [count] lines drawn side by side along one segment, centred on the segment.
 */
class OffsetCalculator(private val count: Int) {

    /**
     * Offset of the line at [index] when neighbouring lines are [spacing] apart.
     */
    fun offsetFor(index: Int, spacing: Float): Float = (index - (count - 1) / 2f) * spacing
}
