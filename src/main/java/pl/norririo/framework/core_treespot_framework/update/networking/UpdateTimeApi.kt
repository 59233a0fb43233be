/*
 * Retrofit endpoint returning the server's last update time as an unparsed body, fetched with a
 * GET to update/modifiedAt.
 */
package pl.norririo.framework.core_treespot_framework.update.networking

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface UpdateTimeApi {

    /** JSON of [pl.norririo.framework.core_database.updater.models.UpdateTimeModel] */
    @GET("update/modifiedAt")
    fun getLastUpdateTime(): Call<ResponseBody>
}
