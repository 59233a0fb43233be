/*
 * Loads route segment tags with their titles in the current language. The list is kept until the
 * locale changes, and calls are synchronized so one thread loads while others wait. Missing
 * translations give an empty title.
 */
package pl.norririo.treespot.guideRepository.segment.tags.tag

import java.util.Locale
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.tables.treespotTable.RouteSegmentTagTable
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

/** The route segment tags with their titles in the current language, read once for each language */
class RouteSegmentTagStorage(private val simpleLoader: SimpleLoader) {

    /**
     * Keyed by the whole Locale, while the query uses only its language.
     */
    private var cache: Pair<Locale, List<RouteSegmentTag>>? = null

    @Synchronized
    fun getTags(): List<RouteSegmentTag> {
        val locale = LanguageManager.currentLocale
        // On a locale match the cached list is returned without touching the database.
        cache?.takeIf { it.first == locale }?.let { return it.second }
        // The outer join keeps tags that have no translation in this language.
        val sql = RawSql(
            "SELECT ${RouteSegmentTagTable.Columns.ID}, ${RouteSegmentTagTable.Translation.TITLE} " +
                "FROM ${RouteSegmentTagTable.TABLE_NAME} LEFT OUTER JOIN ${RouteSegmentTagTable.Translation.TRANSLATION_TABLE_NAME} " +
                "ON ${RouteSegmentTagTable.Translation.ROUTE_SEGMENT_TAG_ID} = ${RouteSegmentTagTable.Columns.ID} " +
                "AND ${RouteSegmentTagTable.Translation.LANG} = ?",
            listOf(locale.language)
        )
        // A null cursor from simpleLoad gives an empty list, and that empty list is cached like
        // any other result.
        val tags = simpleLoader.simpleLoad(sql)?.let { cursor ->
            CursorPrimitivesReader(cursor).readToList { reader ->
                RouteSegmentTag(
                    id = reader.getInt(RouteSegmentTagTable.Columns.ID),
                    title = reader.getNullableString(RouteSegmentTagTable.Translation.TITLE) ?: ""
                )
            }
        }.orEmpty()
        // The cache is replaced only after the rows are read, so a load that throws leaves the
        // previous entry in place.
        cache = locale to tags
        return tags
    }
}
