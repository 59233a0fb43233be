/*
 * Loads the guide's parameter definitions with their groups and enum options, in the current
 * language. The result is cached until the locale changes. getParams checks the cache under a
 * mutex. On a miss it reads groups, then enum options, then the parameters, and joins them in
 * memory. Missing translations, columns or NULL values read as 0 or empty text.
 */
package pl.norririo.treespot.guideRepository.parameter

import android.database.Cursor
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.parameter.Parameter
import pl.norririo.treespot.guideCommon.parameter.ParameterGroup
import pl.norririo.treespot.guideCommon.parameter.SimpleParameterType

/**
 * The parameters of the guide database (item_param with its group, translations and enum options),
 * read once for each language.
 */
class CachedParameterStorage(private val simpleLoader: DatabaseCoroutineSimpleLoader) {

    /**
     * The mutex covers both the cache check and the load, so concurrent first calls load once and
     * later calls wait for that result.
     */
    private val mutex = Mutex()
    /**
     * Keyed by the whole Locale, while the queries use only its language. Switching between two
     * locales with the same language still causes a reload.
     */
    private var cache: Pair<Locale, List<Parameter>>? = null

    suspend fun getParams(): List<Parameter> = mutex.withLock {
        val locale = LanguageManager.currentLocale
        // A hit needs an equal Locale. Otherwise the parameters are loaded for the new language
        // and replace the previous entry.
        cache?.takeIf { it.first == locale }?.second
            ?: loadParams(locale.language).also { cache = locale to it }
    }

    private suspend fun loadParams(lang: String): List<Parameter> {
        // Groups and enum options are loaded first, so each parameter row can be matched to them
        // by id.
        val groups = loadGroups(lang)
        val options = loadEnumOptions(lang)
        // The outer join keeps parameters that have no translation in this language; their name
        // reads as an empty string.
        val sql = RawSql(
            "SELECT item_param.*, item_param_translation.name AS param_name FROM item_param " +
                "LEFT OUTER JOIN item_param_translation ON item_param_translation.item_param_id = item_param.id " +
                "AND item_param_translation.lang = ?",
            listOf(lang)
        )
        return simpleLoader.load(sql).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    val id = cursor.int("id")
                    // A parameter whose group id is not found gets a placeholder group with id 0,
                    // not hidden and with no name.
                    val group = groups[cursor.int("item_param_group_id")] ?: ParameterGroup(0, false, "")
                    val name = cursor.string("param_name")
                    val isHidden = cursor.int("hidden") == 1
                    val hasIcon = cursor.int("icon") == 1
                    val sequence = cursor.int("sequence")
                    val type = cursor.string("type")
                    // Enum parameters take their options by parameter id. A parameter with no
                    // options gets an empty list.
                    if (type == "enum") {
                        add(Parameter.Enum(id, name, group, isHidden, options[id].orEmpty(), hasIcon, sequence))
                    } else {
                        // A type that is neither enum nor known to SimpleParameterType skips the
                        // row, so that parameter is left out of the result.
                        val simpleType = SimpleParameterType.fromString(type) ?: continue
                        add(Parameter.Simple(id, name, group, isHidden, simpleType, cursor.string("unit"), hasIcon, sequence))
                    }
                }
            }
        }
    }

    /**
     * Maps each group id to its group, with hidden read as true only when the column equals 1, and
     * the name in the given language.
     */
    private suspend fun loadGroups(lang: String): Map<Int, ParameterGroup> {
        val sql = RawSql(
            "SELECT item_param_group.id, item_param_group.hidden, item_param_group_translation.name FROM item_param_group " +
                "LEFT OUTER JOIN item_param_group_translation ON item_param_group_translation.item_param_group_id = item_param_group.id " +
                "AND item_param_group_translation.lang = ?",
            listOf(lang)
        )
        // use closes the cursor after the map is built.
        return simpleLoader.load(sql).use { cursor ->
            buildMap {
                while (cursor.moveToNext()) {
                    val id = cursor.int("id")
                    put(id, ParameterGroup(id, cursor.int("hidden") == 1, cursor.string("name")))
                }
            }
        }
    }

    /**
     * Groups the enum options by parameter id. Because of ORDER BY id, each list is in ascending
     * option id.
     */
    private suspend fun loadEnumOptions(lang: String): Map<Int, List<Parameter.Enum.Option>> {
        val sql = RawSql(
            "SELECT item_param_enum.id, item_param_enum.item_param_id, item_param_enum_translation.name FROM item_param_enum " +
                "LEFT OUTER JOIN item_param_enum_translation ON item_param_enum_translation.item_param_enum_id = item_param_enum.id " +
                "AND item_param_enum_translation.lang = ? ORDER BY item_param_enum.id",
            listOf(lang)
        )
        return simpleLoader.load(sql).use { cursor ->
            val options = mutableMapOf<Int, MutableList<Parameter.Enum.Option>>()
            while (cursor.moveToNext()) {
                // The first option of a parameter creates its list, and later options are appended
                // to it.
                options.getOrPut(cursor.int("item_param_id")) { mutableListOf() }
                    .add(Parameter.Enum.Option(cursor.int("id"), cursor.string("name")))
            }
            options
        }
    }

    // A column the database structure lacks reads as 0 or an empty text
    private fun Cursor.int(column: String): Int =
        getColumnIndex(column).takeIf { it != -1 && !isNull(it) }?.let { getInt(it) } ?: 0

    /**
     * A NULL value also reads as an empty string, just like a missing column.
     */
    private fun Cursor.string(column: String): String =
        getColumnIndex(column).takeIf { it != -1 && !isNull(it) }?.let { getString(it) } ?: ""
}
