/*
 * Immutable per-segment record, with equality and copy over all four fields from the data class.
 */
package pl.norririo.treespot.guideCommon.segment.attribute

data class SegmentAttribute(
    val segmentId: Int,
    val isReversed: Boolean,
    val sequence: Int,
    val inMainPathOrRoute: Boolean
) {
    companion object {
        /**
         * Defaults for an id: not reversed, sequence 0, and inMainPathOrRoute set to true.
         */
        fun createEmpty(id: Int) = SegmentAttribute(
            segmentId = id,
            isReversed = false,
            sequence = 0,
            inMainPathOrRoute = true
        )
    }
}
