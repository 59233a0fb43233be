/*
 * Turns JSON text or a byte stream into DatabaseFetchResult values, and wraps any thrown error in
 * DatabaseFetchResult.Error instead of letting it propagate. The string overloads decode eagerly
 * into a list of names or a list of UpdateModel. The stream overload returns a lazy sequence from
 * LazyParser. Each call builds its own Moshi instance with the Kotlin reflection adapter factory.
 */
package pl.norririo.framework.core_database.read

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.InputStream
import okio.buffer
import okio.source
import pl.norririo.framework.core_database.updater.DatabaseFetchResult
import pl.norririo.framework.core_database.updater.models.UpdateModel

class TreespotParser {

    companion object {
        fun parseToStructure(readResult: String): DatabaseFetchResult {
            return try {
                val type = Types.newParameterizedType(
                    List::class.java,
                    String::class.java
                )
                val adapter: JsonAdapter<List<String>> =
                    Moshi.Builder().add(KotlinJsonAdapterFactory())
                        .build().adapter(type)
                // Input such as ["a","b"] gives [a, b], while a literal null makes !! throw, which
                // the catch turns into Error.
                val result: List<String> = adapter.fromJson(readResult)!!
                DatabaseFetchResult.SctructureFetchSuccess(result)
            } catch (e: Throwable) {
                DatabaseFetchResult.Error(e)
            }
        }

        fun parseIntoUpdateModel(result: String): DatabaseFetchResult {
            return try {
                val type = Types.newParameterizedType(
                    List::class.java,
                    UpdateModel::class.java
                )
                val adapter: JsonAdapter<List<UpdateModel>> =
                    Moshi.Builder().add(KotlinJsonAdapterFactory())
                        .build().adapter(type)
                val updateResult: List<UpdateModel> = adapter.fromJson(result)!!
                DatabaseFetchResult.DataFetchSuccess(updateResult)
            } catch (e: Throwable) {
                DatabaseFetchResult.Error(e)
            }
        }

        fun parseIntoUpdateModel(stream: InputStream): DatabaseFetchResult{
            return try {
                val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                val reader = JsonReader.of(stream.source().buffer())
                val parser = LazyParser(moshi)
                // No JSON is read yet, because the sequence pulls from the stream only when
                // iterated. Parse errors therefore appear at the consumer, outside this try, and
                // the stream stays open until then.
                val sequence = parser.parse(reader)
                DatabaseFetchResult.DataFetchLazySuccess(sequence)
            }catch (e: Throwable){
                DatabaseFetchResult.Error(e)
            }
        }
    }
}
