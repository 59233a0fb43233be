package pl.norririo.treespot.guideCommon.segment.storage

import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Keeps the route segments of the guide's trips.
 */
interface SegmentStorage {
    suspend fun getAllSegments(): List<RouteSegment>
    suspend fun getStylesMap(): SegmentStylesMap

    /** Segments of the trips the modifiers select */
    suspend fun getSegmentsFor(itemModifiers: List<ItemModifier>): List<RouteSegment>

    suspend fun reloadStorage()

    /** The guide's data was updated */
    suspend fun onDataSourceChanged()

    /** The guide's data can be read */
    suspend fun onDataSourceReady()
}
