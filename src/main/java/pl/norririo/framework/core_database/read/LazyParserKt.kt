/*
 * Runs body once per array element, and body must consume that element or hasNext never turns
 * false.
 */
@file:JvmName("LazyParserKt")

package pl.norririo.framework.core_database.read

import com.squareup.moshi.JsonReader
import java.io.IOException

@Throws(IOException::class)
inline fun JsonReader.readArray(body: () -> Unit) {
    beginArray()
    while (hasNext()) {
        body.invoke()
    }
    endArray()
}
