/*
 * Builds one RouteSegmentTagValue from a row read through a PrimitivesReader and links it to its
 * parent tag from a list of RouteSegmentTag objects that is already loaded. The tags must be
 * loaded before their values. A value whose tag id is not in that list yields null instead of an
 * object.
 */
package pl.norririo.treespot.guideRepository.segment.tags.tagValue

import pl.norririo.framework.treespot_database.tables.treespotTable.RouteSegmentTagValueTable
import pl.norririo.library.viewUtilsLibrary.color.IntegerColor
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

object PrimitivesSegmentTagValueConverter {

    fun convertToTagValue(attributesReader: PrimitivesReader, tags: List<RouteSegmentTag>): RouteSegmentTagValue? {
        val id = attributesReader.getInt(RouteSegmentTagValueTable.Columns.ID)
        val title = attributesReader.getString(RouteSegmentTagValueTable.Translation.TITLE)
        val colorString = attributesReader.getString(RouteSegmentTagValueTable.Columns.COLOR)
        // STYLE is the only column here read through a nullable getter, so style may be null while
        // the other fields may not.
        val style = attributesReader.getNullableString(RouteSegmentTagValueTable.Columns.STYLE)
        val tagId = attributesReader.getInt(RouteSegmentTagValueTable.Columns.ROUTE_SEGMENT_TAG_ID)
        // The lookup scans tags in order, so with duplicate ids the first match wins. A missing
        // tag returns null, which lets callers skip values that have no tag.
        val tag = tags.firstOrNull { it.id == tagId } ?: return null
        return RouteSegmentTagValue(
            id = id,
            title = title,
            color = IntegerColor.fromHexString(colorString),
            style = style,
            routeSegmentTag = tag
        )
    }
}
