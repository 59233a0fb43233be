/*
 * Parses JSON into a reified type using Moshi with Kotlin reflection, and throws if the result is
 * null.
 */
package pl.norririo.mapboxEngine.annotation

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

inline fun <reified T : Any> fromJson(json: String): T {
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    return moshi.adapter(T::class.java).fromJson(json)!!
}
