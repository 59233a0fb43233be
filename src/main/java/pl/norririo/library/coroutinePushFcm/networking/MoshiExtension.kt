/*
 * Parses a JSON string into T using a newly built Moshi with Kotlin reflection support, throwing
 * if parsing yields null.
 */
package pl.norririo.library.coroutinePushFcm.networking

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

inline fun <reified T> fromJson(json: String): T {
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    val moshiAdapter = moshi.adapter(T::class.java)
    return moshiAdapter.fromJson(json)!!
}
