package pl.norririo.treespot.guideCommon.segment.tag

/** Tags of the route segments (e.g. surface) and their values */
interface RouteSegmentTagRepository {
    suspend fun getTagValues(): List<RouteSegmentTagValue>
    suspend fun getTags(): List<RouteSegmentTag>
    suspend fun getTagValuesForTag(tagId: Int): List<RouteSegmentTagValue>

    /** The value of the tag [tagId] of each segment, by segment id */
    suspend fun getTagsForSegments(tagId: Int): Map<Int, RouteSegmentTagValue>

    /** All the tag values of the segments [segmentIds], by segment id */
    suspend fun getTagsForSegments2(segmentIds: List<Int>): Map<Int, List<RouteSegmentTagValue>>
}
