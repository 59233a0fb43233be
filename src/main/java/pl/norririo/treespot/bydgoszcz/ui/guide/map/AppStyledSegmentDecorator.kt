/*
 * Provides a StyledSegmentDecorator for the guide map whose decorate call returns at once,
 * changing neither the segment nor the trip.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.map

import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.trip.Trip

class AppStyledSegmentDecorator() : StyledSegmentDecorator {

    override suspend fun decorate(styledSegment: StyledSegment, trip: Trip) {
    }
}
