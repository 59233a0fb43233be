package pl.norririo.treespot.guideCommon.segment

import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** Route segments of the trips selected by modifiers, styled for the map */
interface StyledSegmentsRepository {
    suspend fun getSegmentsWithAttributes(modifiers: List<ItemModifier>): List<StyledSegment>
}
