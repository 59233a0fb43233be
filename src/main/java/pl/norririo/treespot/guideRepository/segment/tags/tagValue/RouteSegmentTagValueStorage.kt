/*
 * Loads the values of route segment tags in the current language, each converted by
 * PrimitivesSegmentTagValueConverter together with the given tags. The result list is cached per
 * locale, and calls are synchronized so one thread loads at a time.
 */
package pl.norririo.treespot.guideRepository.segment.tags.tagValue

import java.util.Locale
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.tables.treespotTable.RouteSegmentTagValueTable
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

/** The values of the route segment tags, read once for each language */
class RouteSegmentTagValueStorage(private val simpleLoader: SimpleLoader) {

    /**
     * The cache key is the locale alone; the tags argument is not part of it.
     */
    private var cache: Pair<Locale, List<RouteSegmentTagValue>>? = null

    /** Values of the given [tags] (values of other tags are left out) */
    @Synchronized
    fun getTagValues(tags: List<RouteSegmentTag>): List<RouteSegmentTagValue> {
        val locale = LanguageManager.currentLocale
        // On a locale match the cached list is returned at once, whatever tags are passed in.
        cache?.takeIf { it.first == locale }?.let { return it.second }
        // The outer join keeps values with no translation in this language, together with their
        // tag id, colour and style.
        val sql = RawSql(
            "SELECT ${RouteSegmentTagValueTable.Columns.ID}, ${RouteSegmentTagValueTable.Columns.ROUTE_SEGMENT_TAG_ID}, ${RouteSegmentTagValueTable.Columns.COLOR}, ${RouteSegmentTagValueTable.Columns.STYLE}, " +
                "${RouteSegmentTagValueTable.Translation.TITLE} FROM ${RouteSegmentTagValueTable.TABLE_NAME} LEFT OUTER JOIN ${RouteSegmentTagValueTable.Translation.TRANSLATION_TABLE_NAME} " +
                "ON ${RouteSegmentTagValueTable.Translation.ROUTE_SEGMENT_TAG_VALUE_ID} = ${RouteSegmentTagValueTable.Columns.ID} AND ${RouteSegmentTagValueTable.Translation.LANG} = ?",
            listOf(locale.language)
        )
        // A null cursor gives an empty list, which is cached like any other result.
        val values = simpleLoader.simpleLoad(sql)?.let { cursor ->
            CursorPrimitivesReader(cursor).readToList { reader ->
                PrimitivesSegmentTagValueConverter.convertToTagValue(reader, tags)
            }
        }.orEmpty()
        // The cache is written only after every row has been converted.
        cache = locale to values
        return values
    }
}
