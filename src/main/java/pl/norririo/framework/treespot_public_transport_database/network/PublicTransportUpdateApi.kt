/*
 * Retrofit endpoints for public transport updates: one returns the last modification time, and one
 * returns the full schedule as zipped JSON.
 */
package pl.norririo.framework.treespot_public_transport_database.network

import okhttp3.ResponseBody

import pl.norririo.framework.core_database.updater.models.UpdateTimeModel

import retrofit2.Call
import retrofit2.http.GET

/**
 * This [retrofit2.Retrofit] api service is for public transport.
 */
interface PublicTransportUpdateApi {
    @GET(value = "update/modifiedAt")
    fun fetchLastUpdateTime(): Call<UpdateTimeModel>

    /**
     * Returns the raw ResponseBody so that the caller can unzip and stream it, rather than have a
     * converter buffer it.
     */
    @GET(value = "update/json?schedule=1&zip=1")
    fun fetchPublicTransportData(): Call<ResponseBody>
}
