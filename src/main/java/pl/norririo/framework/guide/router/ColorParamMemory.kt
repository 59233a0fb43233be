/*
 * Keeps a list of color parameter models as JSON in private shared preferences and turns it into
 * color parameters for display. setParams and setParamsJson write the list, getParams reads it
 * back on each call, and getColorParams converts each entry into a ColorParam using the names
 * given earlier through setNames.
 */
package pl.norririo.framework.guide.router

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.updater.models.ParamModel
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.colorParams.ColorParam
import pl.norririo.library.viewUtilsLibrary.color.ColorValue

object ColorParamMemory {

    const val COLOR_MEMORY_NAME = "color_memory"
    const val LIST_KEY = "list_key"

    private val type = Types.newParameterizedType(List::class.java, ParamModel::class.java)

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * One adapter, built with Kotlin reflection support, is shared for both writing and reading
     * the list.
     */
    private val adapter: JsonAdapter<List<ParamModel>> = moshi.adapter(type)

    private val preferences: SharedPreferences =
            DatabaseApplication.application.getSharedPreferences(COLOR_MEMORY_NAME, MODE_PRIVATE)

    private var namesMap = mapOf<Int, String>()
    private var params = listOf<ParamModel>()

    fun setNames (map: Map<Int, String>) {
        namesMap = map
    }

    fun setParamsJson (json: String) {
        runCatching {
            // Malformed JSON, or JSON null which makes the double-bang throw, is caught and
            // printed, and the stored list stays as it was.
            setParams(adapter.fromJson(json)!!)
        }
                .onFailure {
                    it.printStackTrace()
                }
    }

    fun getColorParams () : List<ColorParam> {
        return getParams().mapNotNull {
            val color = ColorValue.fromIntArray(it.values, true)
            // Entries whose values do not yield a color are dropped, and an id missing from the
            // names map gets an empty name.
            return@mapNotNull if (color == null) null
            else ColorParam(it.param_id, namesMap[it.param_id] ?: "", color)
        }
    }

    fun setParams(value: List<ParamModel>) {
        val string = adapter.toJson(value)
        // apply writes to disk asynchronously, but the in-memory preferences hold the new string
        // at once, so a following getParams returns it.
        preferences.edit().putString(LIST_KEY, string).apply()

        params = value
    }

    // Always read from preferences, falling back to the configured default JSON
    fun getParams(): List<ParamModel> {
        val string = preferences.getString(LIST_KEY, TreespotApplication.settings.routerSettings.defaultColorParamsJson) ?: ""

        val list = adapter.fromJson(string)
        return list ?: listOf()
    }

}
