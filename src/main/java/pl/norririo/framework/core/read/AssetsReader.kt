/*
 * Reads asset files as text, as a raw stream, or as JSON parsed into an object of a given type.
 */
package pl.norririo.framework.core.read

import android.content.res.AssetManager

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.InputStream

class AssetsReader(
    private val assets: AssetManager
) {
    fun read(fileName: String): String {
        return assets.open(fileName).bufferedReader().use {
            it.readText()
        }
    }

    /**
     * The caller must close the returned stream.
     */
    fun openStream(fileName: String): InputStream {
        return assets.open(fileName)
    }

    /**
     * Any failure, from a missing file to JSON that does not match T, is printed and returned as
     * null.
     */
    inline fun <reified T : Any> readFromJson(fileName: String): T? {
        return runCatching {
            val list = read(fileName)
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            moshi.adapter(T::class.java).fromJson(list)
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }
}
