package pl.norririo.treespot.guideCommon.segment

import pl.norririo.framework.core.id.Id

/** Identifier of a route segment */
data class SegmentIdentifier(override val rawValue: Int) : Id {
    companion object {
        fun from(id: Int) = SegmentIdentifier(id)
    }
}
