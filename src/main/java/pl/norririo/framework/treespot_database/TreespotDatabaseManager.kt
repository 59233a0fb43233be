/*
 * Connects the shared database update machinery to the Treespot update API. It supplies the remote
 * calls for the update time and the zipped data, and compares and stores four modification
 * timestamps in the inherited memory. It also announces a finished update through
 * UpdateFinishedGateway. Structure checking is delegated to GuideDatabaseStructureChecker, and the
 * inherited base runs on GlobalScope.
 */
package pl.norririo.framework.treespot_database

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.zip.ZipInputStream

import kotlinx.coroutines.GlobalScope

import okio.buffer
import okio.source

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.read.LazyParser
import pl.norririo.framework.core_database.updateService.UpdateFinishedGateway
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.treespot_database.network.UpdateApi
import pl.norririo.library.state.ResponseModel

import retrofit2.Call
import retrofit2.Retrofit

object TreespotDatabaseManager :
    AbstractDatabaseManager(GlobalScope, GuideDatabaseStructureChecker()) {
    const val name = "TreespotDatabaseManager"

    override fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel> {
        // Returns the call without executing it, so the caller chooses when and how it runs.
        return retrofit.create(UpdateApi::class.java).fetchLastUpdateTime()
    }

    /**
     * Executes the download synchronously on the calling thread and reads only the first entry of
     * the zip archive as JSON for LazyParser. The stream is not closed here.
     */
    override fun fetchData(retrofit: Retrofit): ResponseModel<Sequence<UpdateModel>> {
        val body = retrofit.create(UpdateApi::class.java).fetchData().execute().body()?.byteStream()
            ?.let { stream ->
                ZipInputStream(stream)
            }
        return if (body != null) {
            // Position the stream at the first entry of the archive
            body.nextEntry
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val dataFake = JsonReader.of(body.source().buffer())
            val lazyParser = LazyParser(moshi)
            ResponseModel.Success<Sequence<UpdateModel>>(lazyParser.parse(dataFake))
        } else {
            // A missing response body becomes a Failure carrying an IllegalStateException.
            ResponseModel.Failure(IllegalStateException())
        }
    }

    /**
     * Returns true as soon as any of the four server timestamps differs from its stored value,
     * with null treated as 0. For example, a null lastModifiedRouteTime matches a stored 0 and
     * causes no update.
     */
    override fun compareTime(timeModel: UpdateTimeModel): Boolean {
        return timeModel.lastModifiedTime ?: 0L != memory.lastModifiedTime
                || timeModel.lastModifiedStoreTime ?: 0L != memory.lastModifiedStoreTime
                || timeModel.lastModifiedContentTime ?: 0L != memory.lastModifiedContentTime
                || timeModel.lastModifiedRouteTime ?: 0L != memory.lastModifiedRouteTime
    }

    /**
     * Applies the same null-to-0 default as compareTime, so comparing the same model again
     * afterward returns false.
     */
    override fun saveUpdateTime(timeModel: UpdateTimeModel) {
        memory.lastModifiedTime = timeModel.lastModifiedTime ?: 0L
        memory.lastModifiedStoreTime = timeModel.lastModifiedStoreTime ?: 0L
        memory.lastModifiedContentTime = timeModel.lastModifiedContentTime ?: 0L
        memory.lastModifiedRouteTime = timeModel.lastModifiedRouteTime ?: 0L
    }

    /**
     * Pushes the finished update action first, then the database switched action.
     */
    override fun notifyDatabaseUpdated() {
        UpdateFinishedGateway.pushNewUpdateResult("action_update_finished")
        UpdateFinishedGateway.pushNewUpdateResult("action_database_switched")
    }
}
