/*
 * Quest-specific database manager built on AbstractDatabaseManager, with GlobalScope and a
 * QuestDatabaseStructureChecker. It supplies the base class's hooks: it fetches the remote
 * last-update time, compareTime checks it against memory, fetchData downloads and parses the data,
 * and saveUpdateTime stores the new time. fetchData blocks on the Retrofit call and opens the
 * first entry of the zipped body. It returns the parsed Sequence wrapped in ResponseModel.Success,
 * or a Failure when there is no body.
 */
package pl.norririo.framework.treespot_quest_database

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.InputStream
import java.util.zip.ZipInputStream

import kotlinx.coroutines.GlobalScope

import okio.buffer
import okio.source

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.read.LazyParser
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.treespot_quest_database.network.QuestUpdateApi
import pl.norririo.library.state.ResponseModel

import retrofit2.Call
import retrofit2.Retrofit

object QuestDatabaseManager : AbstractDatabaseManager(GlobalScope, QuestDatabaseStructureChecker()) {

    /**
     * Selects the endpoint in fetchData: true calls fetchAllQuestData, while false calls
     * fetchQuestData.
     */
    var devApiEnabled: Boolean = false

    override fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel> {
        return retrofit.create(QuestUpdateApi::class.java).fetchLastUpdateTime()
    }

    override fun fetchData(retrofit: Retrofit): ResponseModel<Sequence<UpdateModel>> {
        val api = retrofit.create(QuestUpdateApi::class.java)
        val src = if (devApiEnabled) {
            api.fetchAllQuestData()
        } else {
            api.fetchQuestData()
        }
        // execute() runs synchronously on the calling thread. For a non-2xx response Retrofit's
        // body() is null, which leads to the Failure branch below.
        val response = src.execute()

        val body: InputStream? = response.body()?.byteStream()

        return if (body != null) {
            // The payload is a zip archive whose first entry holds the JSON data
            val stream = ZipInputStream(body)
            stream.nextEntry
            val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
            val reader: JsonReader = JsonReader.of(stream.source().buffer())
            val lazyParser = LazyParser(moshi)

            val sequence = lazyParser.parse(reader)
            ResponseModel.Success(sequence)
        } else {
            ResponseModel.Failure(IllegalStateException())
        }
    }

    override fun compareTime(timeModel: UpdateTimeModel): Boolean {
        // The elvis binds tighter than !=, so a missing remote time counts as 0. For example,
        // remote 1500 against stored 1200 returns true, and remote null against stored 0 returns
        // false.
        return timeModel.lastModifiedQuestTime ?: 0 != memory.lastModifiedQuestTime
    }

    override fun saveUpdateTime(timeModel: UpdateTimeModel) {
        // Stores 0 when the server sent no time, matching the fallback used in compareTime.
        memory.lastModifiedQuestTime = timeModel.lastModifiedQuestTime ?: 0
    }

    override fun notifyDatabaseUpdated() {
    }
}
