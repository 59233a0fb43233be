package pl.norririo.framework.treespot_quest_database.network

import okhttp3.ResponseBody

import pl.norririo.framework.core_database.updater.models.UpdateTimeModel

import retrofit2.Call
import retrofit2.http.GET

/**
 * This [retrofit2.Retrofit] api service is for the quest database.
 */
interface QuestUpdateApi {
    /**
     * Time the quest data last changed on the server, fetched without downloading the zipped
     * update itself.
     */
    @GET(value = "update/modifiedAt")
    fun fetchLastUpdateTime(): Call<UpdateTimeModel>

    /** Published quests (zip holding the JSON update). */
    @GET(value = "update/json?quest=1&zip=1")
    fun fetchQuestData(): Call<ResponseBody>

    /** All quests, unpublished ones too (the developers' api). */
    @GET(value = "update/json?quest=1&all=1&zip=1")
    fun fetchAllQuestData(): Call<ResponseBody>
}
