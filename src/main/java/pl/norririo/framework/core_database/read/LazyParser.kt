/*
 * Decodes a top-level JSON array of UpdateModel objects one at a time and yields each one lazily
 * through a Kotlin sequence.
 */
package pl.norririo.framework.core_database.read

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import pl.norririo.framework.core_database.updater.models.UpdateModel

class LazyParser(moshi: Moshi) {
    private val personAdapter: JsonAdapter<UpdateModel> = moshi.adapter(UpdateModel::class.java)

    /**
     * Parses the [reader] and returns a sequence of models.
     */
    fun parse(reader: JsonReader) = sequence {
        reader.readArray {
            // JSON null elements decode to null and are skipped.
            personAdapter.fromJson(reader)?.let {  yield(it) }
        }
    }
}
