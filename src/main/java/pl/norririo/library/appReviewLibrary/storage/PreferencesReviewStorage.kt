/*
 * Persists a single AppReview in SharedPreferences as a JSON string under one fixed key. It
 * encodes and decodes with a Moshi instance built anew on each call.
 */
package pl.norririo.library.appReviewLibrary.storage

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import review.transferData.AppReview

class PreferencesReviewStorage(private val preferences: SharedPreferences) : AppReviewStorage {

    private val KEY = "APP_REVIEW_KEY"

    override suspend fun save(appReview: AppReview) {
        appReview.toJson().also {
            preferences.edit().putString(KEY, it).apply()
        }
    }

    /**
     * Returns null when nothing is stored. A stored literal JSON null makes the !! in fromJson
     * throw, and so does malformed text.
     */
    override suspend fun get(): AppReview? =
        preferences.getString(KEY, null)?.let {
            fromJson(it)
        }

    override suspend fun remove() {
        preferences.edit().remove(KEY).apply()
    }

    /**
     * T is fixed at the call site, so in save the adapter is the one for AppReview.
     */
    inline fun <reified T> T.toJson(): String =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(T::class.java)
            .toJson(this)

    @Throws(IOException::class)
    inline fun <reified T> fromJson(json: String) =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(T::class.java)
            .fromJson(json)!!

}
