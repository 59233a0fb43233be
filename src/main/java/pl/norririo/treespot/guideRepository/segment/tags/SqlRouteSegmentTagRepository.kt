/*
 * Serves route segment tags and their values, and maps segments to tag values, by combining two
 * storages with raw SQL joins run through a loader. Tag values are built from the current tag
 * list, so each value lookup reloads both storages before filtering in memory. The two segment
 * lookups join the link table to the tag value table, then match each row's value id against the
 * loaded values. Cursors come from a private helper that turns loader failures into null, which
 * each caller maps to an empty map.
 */
package pl.norririo.treespot.guideRepository.segment.tags

import android.database.Cursor
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.tables.treespotTable.RouteSegmentHasTagValueTable
import pl.norririo.framework.treespot_database.tables.treespotTable.RouteSegmentTagValueTable
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.guideRepository.segment.tags.tag.RouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.RouteSegmentTagValueStorage
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class SqlRouteSegmentTagRepository(
    private val tagStorage: RouteSegmentTagStorage,
    private val valueStorage: RouteSegmentTagValueStorage,
    private val simpleLoader: SimpleLoader
) : RouteSegmentTagRepository {
    override suspend fun getTagValues(): List<RouteSegmentTagValue> {
        // Values are built from the tag list, so each value's routeSegmentTag is taken from what
        // tagStorage returns.
        return valueStorage.getTagValues(tagStorage.getTags())
    }

    override suspend fun getTags(): List<RouteSegmentTag> {
        return tagStorage.getTags()
    }

    override suspend fun getTagValuesForTag(tagId: Int): List<RouteSegmentTagValue> {
        // Filters in memory after loading every value, so an unknown tagId gives an empty list.
        return getTagValues().filter { it.routeSegmentTag.id == tagId }
    }

    /**
     * Maps each segment id to one value of the given tag, with the tag id bound as a query
     * parameter rather than joined into the text.
     */
    override suspend fun getTagsForSegments(tagId: Int): Map<Int, RouteSegmentTagValue> {
        val tagValues = getTagValues().filter { it.routeSegmentTag.id == tagId }
        val sql =
            "SELECT * FROM route_segment_has_tag_value JOIN ${RouteSegmentTagValueTable.TABLE_NAME} " +
                    "on ${RouteSegmentTagValueTable.Columns.ID} = ${RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_TAG_VALUE_ID} " +
                    "WHERE ${RouteSegmentTagValueTable.Columns.ROUTE_SEGMENT_TAG_ID} = ?"
        return getCursorReader(RawSql(sql, listOf(tagId.toString()))).run {
            this?.let { (cursor, reader) -> cursor.use {
                val result = hashMapOf<Int, RouteSegmentTagValue>()
                while (cursor.moveToNext()) {
                    val routeSegmentId = reader.getInt(RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_ID)
                    val tagValueId = reader.getInt(RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_TAG_VALUE_ID)
                    val tagValue = tagValues.first { it.id == tagValueId }
                    // If a segment has several rows for this tag, the last row read replaces
                    // earlier ones.
                    result[routeSegmentId] = tagValue
                }
                result
            } }
        }
            ?: mapOf()
    }

    /**
     * Groups all values attached to each listed segment, keeping every row's value in read order.
     */
    override suspend fun getTagsForSegments2(segmentIds: List<Int>): Map<Int, List<RouteSegmentTagValue>> {
        val tagValues = getTagValues()
        val sql =
            "SELECT * FROM route_segment_has_tag_value JOIN ${RouteSegmentTagValueTable.TABLE_NAME} " +
                    "on ${RouteSegmentTagValueTable.Columns.ID} = ${RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_TAG_VALUE_ID} " +
                    "WHERE ${RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_ID} IN(${segmentIds.joinToString(",")})"
        return getCursorReader(RawSql(sql, arrayOf())).run {
            this?.let { (cursor, reader) -> cursor.use {
                val result = hashMapOf<Int, MutableList<RouteSegmentTagValue>>()
                while (cursor.moveToNext()) {
                    val routeSegmentId = reader.getInt(RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_ID)
                    val tagValueId = reader.getInt(RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_TAG_VALUE_ID)
                    // Rows whose value id is not among the loaded values are skipped, so a segment
                    // with no known values gets no key in the map.
                    val tagValue = tagValues.firstOrNull { it.id == tagValueId }
                    tagValue?.let {
                        result.getOrPut(routeSegmentId) { mutableListOf() }
                            .add(tagValue)
                    }
                }
                result
            } }
        }
            ?: mapOf()
    }

    // Returns null when the query fails or yields no cursor.
    private fun getCursorReader(rawSql: RawSql): Pair<Cursor, CursorPrimitivesReader>? {
        // runCatching turns any exception from simpleLoad or the cast into null. The reader wraps
        // the same cursor, so closing it with use ends both.
        return runCatching { simpleLoader.simpleLoad(rawSql) as Cursor? }.getOrNull()?.let {
            it to CursorPrimitivesReader(it)
        }
    }
}
