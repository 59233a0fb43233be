/*
 * Downloads and parses the public transport data for the shared database manager. Retrofit
 * supplies an update time and a zipped JSON body. The body is unzipped and streamed into
 * LazyParser. The stored bus update time in memory decides whether a download is needed, and it is
 * rewritten after an update.
 */
package pl.norririo.framework.treespot_public_transport_database

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.zip.ZipInputStream

import kotlinx.coroutines.GlobalScope

import okio.buffer
import okio.source

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.read.LazyParser
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.treespot_public_transport_database.network.PublicTransportUpdateApi
import pl.norririo.library.state.ResponseModel

import retrofit2.Call
import retrofit2.Retrofit

object PublicTransportDatabaseManager : AbstractDatabaseManager(
    coroutineScope = GlobalScope,
    databaseStructureChecker = PublicTransportDatabaseStructureChecker()
) {

    const val name = "PublicTransportDatabaseManager"

    override fun notifyDatabaseUpdated() {

    }

    override fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel> {
        val apiService = retrofit.create(PublicTransportUpdateApi::class.java)
        return apiService.fetchLastUpdateTime()
    }

    /**
     * execute() blocks the calling thread until the response arrives. A missing body becomes a
     * Failure with no message, and no exception is thrown here.
     */
    override fun fetchData(retrofit: Retrofit): ResponseModel<Sequence<UpdateModel>> {
        val apiService = retrofit.create(PublicTransportUpdateApi::class.java)
        val inputStream =
            apiService.fetchPublicTransportData().execute().body()?.byteStream()
        return if (inputStream != null) {
            // the payload is a zip archive holding a single JSON entry
            val zipInput = ZipInputStream(inputStream).apply { nextEntry }
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val jsonReader = JsonReader.of(zipInput.source().buffer())
            // Moshi with KotlinJsonAdapterFactory lets the parser map JSON onto Kotlin classes by
            // reflection.
            val lazyParser = LazyParser(moshi)
            val items = lazyParser.parse(jsonReader)
            ResponseModel.Success(items)
        } else {
            ResponseModel.Failure(IllegalStateException())
        }
    }

    /**
     * Returns true when the server time differs from the stored one, and a null server time counts
     * as 0. For example, a server value of 1700 against a stored 1500 returns true. A null server
     * value against a stored 0 returns false.
     */
    override fun compareTime(timeModel: UpdateTimeModel): Boolean {
        return (timeModel.lastModifiedBusTime ?: 0L) != memory.lastModifiedBusTime
    }

    override fun saveUpdateTime(timeModel: UpdateTimeModel) {
        // When the server sends no time, the current clock time is saved instead. A later null
        // reply compares as 0 against that time, so it reports a change.
        memory.lastModifiedBusTime = timeModel.lastModifiedBusTime ?: System.currentTimeMillis()
    }
}
