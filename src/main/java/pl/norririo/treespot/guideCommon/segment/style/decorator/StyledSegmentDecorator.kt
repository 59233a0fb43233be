package pl.norririo.treespot.guideCommon.segment.style.decorator

import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.trip.Trip

/** Lets the application change how the segments of a trip are drawn */
interface StyledSegmentDecorator {
    /**
     * Has no result, so it acts only through the segment and trip it is given.
     */
    suspend fun decorate(styledSegment: StyledSegment, trip: Trip)
}
