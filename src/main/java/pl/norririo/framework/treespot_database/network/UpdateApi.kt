package pl.norririo.framework.treespot_database.network

import okhttp3.ResponseBody

import pl.norririo.framework.core_database.updater.models.UpdateTimeModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming

/**
 * This [retrofit2.Retrofit] api service is for the guide database (treespot.db).
 */
interface UpdateApi {
    @GET(value = "update/modifiedAt")
    fun fetchLastUpdateTime(): Call<UpdateTimeModel>

    /** Zip archive whose first entry is the JSON array of table updates read by LazyParser */
    @Streaming
    @GET(value = "update/json?zip=1")
    fun fetchData(): Call<ResponseBody>
}
